/*
 * Presenter contract: attach a view, detach it, and release resources.
 */
package com.obbemex.gifmaker.ui.base;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView();

    void destroy();
}
