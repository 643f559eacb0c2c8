/*
 * Fills a SearchView's suggestion list with search terms from GifApi. Each call builds a new
 * MatrixCursor, fills it in the async callback and swaps it into the view's suggestion adapter.
 * When the device is offline or the call fails, the suggestions are cleared by setting a null
 * cursor.
 */
package com.obbemex.gifmaker.ui.tenor.search;

import android.app.SearchManager;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.support.v7.widget.SearchView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.api.GifApi;
import com.obbemex.gifmaker.model.search.SearchTerms;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchSuggestionLoader {
    /**
     * Each row holds the result index as _ID and the term as the suggestion text.
     */
    private static final String[] suggestionColumns =
            {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1};
    private SearchView searchView;
    private GifApi apiService = MvpApp.getInstance().getGifApi();

    public SearchSuggestionLoader(SearchView searchView) {
        this.searchView = searchView;
    }

    public void loadSuggestions(String query) {
        boolean hasConnection = MvpApp.getInstance().getAppConfig().isNetworkAvailable();
        if (!hasConnection) {
            // Offline, the current suggestions are cleared rather than left showing.
            searchView.getSuggestionsAdapter().changeCursor(null);
            return;
        }

        // Declared final so the callback can fill it when the response arrives.
        final MatrixCursor cursor = new MatrixCursor(suggestionColumns);
        apiService.searchSuggestions(query,
                50, new Callback<SearchTerms>() {
                    @Override
                    public void onResponse(Call<SearchTerms> call,
                                             Response<SearchTerms> response) {
                        // A missing body leaves the current suggestions unchanged.
                        if (response == null || response.body() == null) {
                            return;
                        }
                        List<String> results = response.body().getResults();
                        for (int index = 0; index < results.size(); index++) {
                            String term = results.get(index);
                            // Results ["cat", "cats"] become rows (0, "cat") and (1, "cats").
                            Object[] row = new Object[]{index, term};
                            cursor.addRow(row);
                        }
                        // CursorAdapter.changeCursor swaps in the new cursor and closes the old
                        // one.
                        searchView.getSuggestionsAdapter().changeCursor(cursor);
                    }

                    @Override
                    public void onFailure(Call<SearchTerms> call,
                                               Throwable t) {
                        searchView.getSuggestionsAdapter().changeCursor(null);
                    }
                });
    }
}
