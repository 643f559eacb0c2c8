/*
 * Stores the view passed to attachView. detachView and destroy do nothing, so getView keeps
 * returning the last attached view.
 */
package com.obbemex.gifmaker.ui.base;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;

    public void destroy() {
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public V getView() {
        return view;
    }

}
