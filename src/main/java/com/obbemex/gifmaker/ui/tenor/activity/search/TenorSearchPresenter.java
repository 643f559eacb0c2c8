/*
 * Search screen presenter: search sends a new query, and loadMore fetches the page a token points
 * to.
 */
package com.obbemex.gifmaker.ui.tenor.activity.search;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface TenorSearchPresenter<V extends TenorSearchView> extends MvpPresenter<V> {
	void search(String query);
	void loadMore(String nextPageToken ,String query);
}
