/*
 * Sends search and next-page requests through GifApi with a page size of 50. Each response becomes
 * a list holding the first media entry of every result. That list goes to the view as showResults
 * or showMoreResults, together with the response's next-page token. A failed call or a missing
 * body goes to showError instead.
 */
package com.obbemex.gifmaker.ui.tenor.activity.search;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.api.GifApi;
import com.obbemex.gifmaker.model.search.SearchResponse;
import com.obbemex.gifmaker.model.search.SearchResult;
import com.obbemex.gifmaker.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TenorSearchPresenterImpl<V extends TenorSearchView>
	extends BasePresenter<V> implements TenorSearchPresenter<V> {

	/**
	 * Taken from the app object when the presenter is built.
	 */
	private GifApi apiService = MvpApp.getInstance().getGifApi();
	/**
	 * Reused by every search: it is cleared and refilled on each response with a body, and that
	 * same instance is passed to showResults.
	 */
	private List<Object> results = new ArrayList<>();

	@Override public void search(String query) {


		apiService.searchCategory(query,50, new Callback<SearchResponse>() {
			@Override
			public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
				// A response with no body, such as an HTTP error status, is reported as an error.
				if (response == null || response.body() == null) {
					getView().showError(new Throwable("Search answered without results"));
					return;
				}
				// Clearing only after a usable body keeps the earlier results in the list if this
				// search fails.
				results.clear();
				List<SearchResult> data = response.body().getResults();
				String nextPage = response.body().getNext();
				for(SearchResult item:data){
					// Only the first media entry of each result is kept; the activity casts it to
					// GifFormats.
					results.add(item.getMedia().get(0));
				}
				getView().showResults(results,nextPage);

			}

			@Override
			public void onFailure(Call<SearchResponse> call, Throwable throwable) {
				getView().showError(throwable);
			}
		});


	}

	@Override public void loadMore(String nextPageToken, String query) {
		// Each call uses a fresh local list, so a next page never mixes with the search results
		// list.
		List<Object> results = new ArrayList<>();
		apiService.getNextCategory(nextPageToken,query,50, new Callback<SearchResponse>() {
			@Override
			public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
				if (response == null || response.body() == null) {
					getView().showError(new Throwable("Search answered without results"));
					return;
				}
				List<SearchResult> data = response.body().getResults();
				String nextPage = response.body().getNext();
				for(SearchResult item:data){
					results.add(item.getMedia().get(0));
				}
				getView().showMoreResults(results,nextPage);
			}
			@Override
			public void onFailure(Call<SearchResponse> call, Throwable throwable) {
				getView().showError(throwable);
			}
		});
	}
}
