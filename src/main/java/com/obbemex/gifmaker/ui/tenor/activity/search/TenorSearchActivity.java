/*
 * Shows a searchable two-column grid of Tenor GIFs. A submitted query is sent to the presenter,
 * which answers through showResults, showMoreResults or showError; the query can be typed, picked
 * from the suggestion list or passed in the launching intent. Scrolling down to the end of the
 * grid asks the presenter for the next page, using the token and query stored from the last
 * search. The isLoadingMore flag allows only one page request at a time. A ProgressFrameLayout
 * switches between the loading, content, empty and error views, and tapping a GIF opens the detail
 * screen with its URLs.
 */
package com.obbemex.gifmaker.ui.tenor.activity.search;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.model.search.GifFormats;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.tenor.search.SearchSuggestionLoader;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailActivity;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.helper.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class TenorSearchActivity extends BaseActivity implements
        SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener,
        ItemClickListener,TenorSearchView {

	/**
	 * These views are filled by ButterKnife.bind in onCreate and stay null until that call.
	 */
	@BindView(R.id.searchGif) SearchView mSearchView;
	@BindView(R.id.toolbar) Toolbar mToolbar;
	@BindView(R.id.rvContent) RecyclerView mRvContent;
	@BindView(R.id.adContainer) ViewGroup mAdContainer;
	@BindView(R.id.progressFrameLayout) ProgressFrameLayout mProgressFrameLayout;

	/**
	 * The adapter's items are the media objects delivered by the presenter, which onItemClick
	 * casts back to GifFormats.
	 */
	SimpleListAdapter gifAdapter;
	private TenorSearchPresenter presenter;
	private NativeAdController adLoader;
	private GridLayoutManager layoutManager;
	/**
	 * Token from the most recent response, handed to presenter.loadMore to fetch the following
	 * page. Every showResults and showMoreResults replaces it.
	 */
	private String nextPageToken;
	/**
	 * Query of the last search actually sent. loadMore and retrySearch reuse it, so both stay on
	 * the search the grid shows.
	 */
	private String searchQuery;
	/**
	 * True from the moment a next-page request is sent until showMoreResults or showError answers.
	 * The scroll listener sends nothing while it is set.
	 */
	private boolean isLoadingMore=false;
	@Override
	public boolean onSuggestionClick(int position) {
		// The cursor is whatever the suggestion adapter currently holds, and position indexes its
		// rows.
		Cursor cursor = mSearchView.getSuggestionsAdapter().getCursor();
		// Reads the text column shown by the adapter set up in setupSearchView, from the tapped row.
		cursor.moveToPosition(position);
		String suggestion = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
		// Passing true submits the text, so a picked suggestion goes through onQueryTextSubmit
		// just like a typed query. Returning true marks the click as handled.
		mSearchView.setQuery(suggestion, true);
		return true;
	}

	private enum State {
		LOADING,
		LOAD_COMPLETED,
		LOAD_FAILED,
		CONNECTION_LOST,
		EMPTY
	}


	@Override
	public void onItemClick(int position,RecyclerView.ViewHolder viewHolder){
		// Items are the first media entry of each search result, built in the presenter. The cast
		// fails if anything else is put in the list.
		GifFormats gif= (GifFormats) gifAdapter.getItems().get(position);
		Intent intent= new Intent(this,TenorDetailActivity.class);
		// The GIF URL is sent as the media URL and the MP4 URL as the preview URL.
		intent.putExtra("intent_tenor_media_url",gif.getGif().getUrl());
		intent.putExtra("intent_tenor_preview_url",gif.getMp4().getUrl());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenor_search);
		ButterKnife.bind(this);
		// Get presenter from factory
		presenter = FragmentFactory.getInstance().createTenorSearchPresenter();
		// Attach view to presenter
		presenter.attachView(this);

		// Runs after ButterKnife.bind and attachView because it may submit a search at once. That
		// search needs the bound progress view and an attached presenter.
		readIntentExtras();

		// initView runs after readIntentExtras, so the query listener is not yet set when the
		// extra's text is placed in the search view. No suggestion load starts for it.
		initView();
		setupAd();
	}

	private void setupAd(){
		adLoader = new NativeAdController(this, mAdContainer, "YOUR_FACEBOOK_PLACEMENT_ID", R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
		adLoader.loadAdWithPriority(2, null);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Without the extra, the screen opens empty and waits for the user to search.
		if (intent == null || !intent.hasExtra("intent_key_search_query")) {
			return;
		}
		String searchQuery = intent.getStringExtra("intent_key_search_query");
		this.searchQuery=searchQuery;
		// Passing false only fills the field; the search itself is started by the direct
		// onQueryTextSubmit call below.
		mSearchView.setQuery(searchQuery, false);
		onQueryTextSubmit(searchQuery);
	}

	/**
	 * The presenter is attached again on every resume because onPause detaches it.
	 */
	@Override protected void onResume() {
		super.onResume();
		presenter.attachView(this);
	}

	@Override protected void onPause() {
		presenter.detachView();
		super.onPause();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	@Override protected void initView() {
		// Replace toolbar
		setSupportActionBar(mToolbar);
		AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setupRecyclerView();
		setupSearchView();
	}

	/**
	 * Setup recycler view
	 */
	private void setupRecyclerView() {
		// The adapter starts with an empty list; showResults and showMoreResults replace its
		// items.
		gifAdapter = new SimpleListAdapter(this, new ArrayList<>(),11);
		gifAdapter.setOnItemClickListener(this);
		// Two columns scrolling vertically; the scroll listener reads positions from this same
		// manager.
		layoutManager =new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
		mRvContent.setLayoutManager(layoutManager);
		mRvContent.setAdapter(gifAdapter);
		mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
			boolean loadEnabled=true;
			int firstVisibleItem,totalItemCount,visibleItemCount;
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only downward scrolls can reach the end of the list, so upward ones are ignored.
				if(dy>0) {
					firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
					totalItemCount = layoutManager.getItemCount();
					visibleItemCount = layoutManager.getChildCount();
					// Example: with first visible 44, 6 visible and 50 items, 44 + 6 = 50 >= 50,
					// so the next page is requested. With first visible 30 the sum is 36 and
					// nothing happens.
					if (!isLoadingMore)
						if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
							// Set before the request so further scroll events cannot send a second
							// request for the same page; showMoreResults and showError clear it.
							isLoadingMore = true;
							Logger.logDebug("Last Item Wow !");
							//Do pagination.. i.e. fetch new data
							presenter.loadMore(nextPageToken, searchQuery);
						}
				}
			}
		});
	}

	/**
	 * Setup search view
	 */
	private void setupSearchView() {
		// Attach adapter to suggestion
		mSearchView.setSuggestionsAdapter(new SimpleCursorAdapter(
				this,
				android.R.layout.simple_list_item_1,
				null,
				new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1},
				new int[]{android.R.id.text1}));

		// Set callback
		mSearchView.setOnQueryTextListener(this);
		// Suggestion taps go to onSuggestionClick, which reads back the same SUGGEST_COLUMN_TEXT_1
		// column the adapter above displays.
		mSearchView.setOnSuggestionListener(this);
	}

	/**
	 * Update state for progress view
	 *
	 * @param state state
	 */
	private void updateState(State state) {
		// Each state maps to one ProgressFrameLayout call. Both error states offer a try-again
		// button wired to retrySearch, while EMPTY offers none.
		switch (state) {
			case LOADING:
				mProgressFrameLayout.showLoading();
				break;
			case LOAD_COMPLETED:
				mProgressFrameLayout.showContent();
				break;
			case CONNECTION_LOST:
				mProgressFrameLayout.showError(R.drawable.ic_disconnected,
						getString(R.string.app_common_label_connection_lost),
						null,
						getString(R.string.app_common_label_try_again),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								retrySearch();
							}
						});
				break;
			case EMPTY:
				mProgressFrameLayout.showEmpty(R.drawable.ic_empty,
						getString(R.string.app_giphy_empty_text),
						null);
				break;
			case LOAD_FAILED:
				mProgressFrameLayout.showError(R.drawable.ic_load_failed,
						getString(R.string.app_giphy_load_failed_text),
						null,
						getString(R.string.app_common_label_try_again),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								retrySearch();
							}
						});
				break;
		}
	}

	/**
	 * Returns false when nothing is sent (empty text or no network), leaving SearchView's default
	 * handling, and true once a request is sent.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Validate
		if (query.length() < 1) {
			// An empty submit sends nothing and changes no state.
			return false;
		}

		// Check network
		if (!AppConfig.isNetworkAvailable()) {
			// No request is made; this state's retry button runs retrySearch later.
			updateState(State.CONNECTION_LOST);
			return false;
		}

		// Hide suggestions
		if (mSearchView.getSuggestionsAdapter() != null) {
			// changeCursor(null) empties the suggestion list and closes the old cursor. The null
			// check matters for the call from readIntentExtras, which runs before setupSearchView
			// attaches the adapter.
			mSearchView.getSuggestionsAdapter().changeCursor(null);
		}

		// Update state
		updateState(State.LOADING);

		// Stored only for searches actually sent, so loadMore and retrySearch use this query.
		this.searchQuery=query;
		// Search
		presenter.search(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Each non-empty edit builds a new SearchSuggestionLoader for the current text; clearing
		// the field empties the list instead.
		if (query.length() >= 1) {
			SearchSuggestionLoader loader = new SearchSuggestionLoader(mSearchView);
			loader.loadSuggestions(query);
		} else {
			// Hide suggestions
			mSearchView.getSuggestionsAdapter().changeCursor(null);
		}
		return true;
	}


	@Override public boolean onSuggestionSelect(int position) {
		// Returning false leaves suggestion selection to SearchView's default handling.
		return false;
	}

	@Override
	public void showResults(List<Object> results, String nextPageToken) {
		// The token is stored even for an empty page, replacing any earlier one.
		this.nextPageToken=nextPageToken;
		// On an empty result the adapter is left untouched and only the empty view is shown.
		if (results.size() == 0) {
			updateState(State.EMPTY);
			return;
		}
		// A new search replaces the grid's items rather than appending to them.
		gifAdapter.setItems(results);
		// Update state
		updateState(State.LOAD_COMPLETED);
	}

	@Override
	public void showError(Throwable error) {
		// Cleared so that a later scroll can ask for a page again after a failed request.
		isLoadingMore = false;
		// The failure view is shown whether the first search or a next-page request failed.
		updateState(State.LOAD_FAILED);
	}

	@Override public void showMoreResults(List<Object> loaded, String nextPageToken) {
		this.nextPageToken=nextPageToken;
		// Builds a new list of the current items followed by the new page. For example, 50 shown
		// plus 50 loaded gives 100 items.
		List<Object> updatedData= new ArrayList<>();
		updatedData.addAll(gifAdapter.getItems());
		updatedData.addAll(loaded);
		gifAdapter.setItems(updatedData);
		updateState(State.LOAD_COMPLETED);
		// Allow the next page to be requested
		isLoadingMore = false;
	}

	/**
	 * Repeats the last stored query. With no network it returns without changing the visible
	 * state, so the error view and its button stay.
	 */
	public void retrySearch() {
		// Check network
		if (!AppConfig.isNetworkAvailable()) {
			return;
		}
		// Update state
		updateState(State.LOADING);
		// Retry search
		presenter.search(searchQuery);
	}

}
