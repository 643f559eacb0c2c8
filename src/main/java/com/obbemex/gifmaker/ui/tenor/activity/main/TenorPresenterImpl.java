/*
 * Fetches GIF pages through the app's GifApi and pushes them to the attached view. First-page
 * loads refill one shared list and call showResults. Next-page loads collect into a new list per
 * request and call showMoreResults, leaving the shared list untouched. Each result contributes
 * only its first media entry, and the response's next token is passed on for the view to send back
 * with its next request. Every callback checks getView() for null before calling back, and
 * failures go to showError.
 */
package com.obbemex.gifmaker.ui.tenor.activity.main;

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

public class TenorPresenterImpl<V extends TenorView> extends BasePresenter<V> implements TenorPresenter<V> {
    private GifApi api;
    /**
     * First-page list, cleared and refilled on each trending or category response; the same list
     * object is handed to the view every time.
     */
    private List<Object> items;

    public TenorPresenterImpl() {
        api = MvpApp.getInstance().getGifApi();
        items = new ArrayList<>();
    }

    @Override
    public void loadTrending() {
        api.getTrending(50, new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // Clearing happens inside the callback, so the list keeps the previous page until
                // the new one arrives; with no body, the view gets an empty list and an empty
                // token.
                items.clear();
                String nextToken = "";
                if (response != null && response.body() != null) {
                    List<SearchResult> results = response.body().getResults();
                    nextToken = response.body().getNext();
                    for (SearchResult result : results) {
                        // Only the first media entry of each result is kept; this is the object
                        // the activity casts to GifFormats on click.
                        items.add(result.getMedia().get(0));
                    }
                }

                if (getView() != null) {
                    getView().showResults(items, nextToken);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(t);
                }

            }
        });
    }

    @Override
    public void loadCategory(String category) {
        // Same flow as loadTrending, but searches the given category, which is the tab title
        // chosen in the activity.
        api.searchCategory(category, 50, new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                items.clear();
                String nextToken = "";
                if (response != null && response.body() != null) {
                    List<SearchResult> results = response.body().getResults();
                    nextToken = response.body().getNext();
                    for (SearchResult result : results) {
                        items.add(result.getMedia().get(0));
                    }
                }

                if (getView() != null) {
                    getView().showResults(items, nextToken);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(t);
                }
            }
        });
    }

    @Override
    public void loadNextTrending(String nextToken) {
        // A fresh list per call, captured by the callback, so two page requests never share
        // results and the first-page list is not touched.
        List newItems = new ArrayList();
        api.getNextTrending(nextToken, 50, new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // This local token shadows the parameter; the view receives the token from this
                // response, or an empty string when there is no body.
                String nextToken = "";
                if (response != null && response.body() != null) {
                    List<SearchResult> results = response.body().getResults();
                    nextToken = response.body().getNext();
                    for (SearchResult result : results) {
                        newItems.add(result.getMedia().get(0));
                    }
                }

                if (getView() != null) {
                    getView().showMoreResults(newItems, nextToken);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // The activity's showError also clears its loading flag, which lets scroll paging
                // try again.
                if (getView() != null) {
                    getView().showError(t);
                }
            }
        });
    }

    @Override
    public void loadNextCategory(String nextToken, String category) {
        // Paging variant of loadCategory; the category should be the tab title that produced
        // nextToken.
        List newItems = new ArrayList();
        api.getNextCategory(nextToken, category, 50, new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                String nextToken = "";
                if (response != null && response.body() != null) {
                    List<SearchResult> results = response.body().getResults();
                    nextToken = response.body().getNext();
                    for (SearchResult result : results) {
                        newItems.add(result.getMedia().get(0));
                    }
                }

                if (getView() != null) {
                    getView().showMoreResults(newItems, nextToken);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showError(t);
                }
            }
        });
    }
}
