/*
 * Callbacks from the search presenter: first page, failure, and appended next page, each page with
 * the token for the page after it.
 */
package com.obbemex.gifmaker.ui.tenor.activity.search;

import com.obbemex.gifmaker.ui.base.MvpView;

import java.util.List;

public interface TenorSearchView extends MvpView {

  void showResults(List<Object> results,String nextPageToken);
  void showError(Throwable throwable);

  void showMoreResults(List<Object> loaded, String nextPageToken);
}
