/*
 * Declares the first-page and next-page loads, for trending and category GIFs, that TenorActivity
 * calls.
 */
package com.obbemex.gifmaker.ui.tenor.activity.main;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface TenorPresenter<V extends TenorView> extends MvpPresenter<V> {
    void loadTrending();
    void loadCategory(String category);
    void loadNextCategory(String nextToken, String category);
    void loadNextTrending(String nextToken);

}
