/*
 * Shows a two-column grid of GIFs under a row of twelve tabs (trending first, then category
 * names), with a search box whose suggestions and submissions open a separate search screen. Tab
 * selection and retries go through loadTab, which checks the network, shows a loading state and
 * asks the presenter for a first page. The presenter answers through showResults, showMoreResults
 * or showError. Scrolling to the end asks for the next page using the token from the last
 * response. The presenter is attached in onCreate and onResume and detached in onPause.
 */
package com.obbemex.gifmaker.ui.tenor.activity.main;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.model.search.GifFormats;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.tenor.search.SearchSuggestionLoader;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailActivity;
import com.obbemex.gifmaker.ui.tenor.activity.search.TenorSearchActivity;
import com.obbemex.gifmaker.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TenorActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, ItemClickListener, TenorView {
    /**
     * Screen states that showState maps onto the progress layout.
     */
    private enum State {
        LOADING, LOAD_COMPLETED, LOAD_FAILED, CONNECTION_LOST, EMPTY
    }

    @BindView(R.id.searchGif)
    SearchView mSearchView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.rvContent)
    RecyclerView mRvContent;

    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;

    @BindView(R.id.adContainer)
    ViewGroup mAdContainer;

    /**
     * Paging token from the latest first-page or next-page response, which the scroll listener
     * sends back; it is an empty string when the response had no body.
     */
    private String nextToken;
    private NativeAdController adLoader;
    private GridLayoutManager layoutManager;
    SimpleListAdapter adapter;
    TenorPresenter presenter;
    /**
     * Guards the scroll listener so only one next-page request is in flight; it is cleared when a
     * page or an error arrives.
     */
    private boolean loading = false;

    /**
     * Tab labels in tab-position order, because setupTabs adds them in sequence; for every tab but
     * the first, the same string is sent to the presenter as the category, so position 4 requests
     * "Memes".
     */
    private String[] tabTitles = {
            "Trending",
            "Reactions",
            "Actions",
            "Emotions",
            "Memes",
            "Movies",
            "Music",
            "Animals",
            "TV",
            "Interests",
            "Cartoons",
            "Gaming"
    };
    /**
     * Index into tabTitles of the tab being shown; the scroll listener and retryLoad use it to
     * choose between trending and category requests.
     */
    private int selectedTab = TAB_TRENDING;

    /**
     * Position of the trending tab, which uses the trending calls instead of a category search.
     */
    private static final int TAB_TRENDING = 0;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submission returns false so the search view keeps its default handling;
        // otherwise the suggestion list is cleared and the query goes to TenorSearchActivity as
        // the search-query extra.
        if (query.length() >= 1) {
            mSearchView.getSuggestionsAdapter().changeCursor(null);
            Intent intent = new Intent(this, TenorSearchActivity.class);
            intent.putExtra("intent_key_search_query", query);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each non-empty change creates a fresh SearchSuggestionLoader bound to this search view;
        // clearing the text drops the suggestion cursor so no stale rows remain.
        if (query.length() >= 1) {
            SearchSuggestionLoader suggestionLoader = new SearchSuggestionLoader(mSearchView);
            suggestionLoader.loadSuggestions(query);
        } else {
            mSearchView.getSuggestionsAdapter().changeCursor(null);
        }
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves selection of a suggestion to the search view's default behaviour.
        return false;
    }

    /**
     * Reads the suggestion text from the tapped cursor row and submits it as the query, which goes
     * through the submit handler above.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = mSearchView.getSuggestionsAdapter().getCursor();
        cursor.moveToPosition(position);
        String suggestion = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
        mSearchView.setQuery(suggestion, true);
        return true;
    }

    @Override
    public void onItemClick(int itemPosition, RecyclerView.ViewHolder sender) {
        // Items come from the presenter as the first media entry of each result, so the cast
        // assumes that entry is a GifFormats; the full GIF URL and the tiny MP4 preview URL go to
        // the detail screen.
        GifFormats selected = (GifFormats) adapter.getItems().get(itemPosition);
        Intent intent = new Intent(this, TenorDetailActivity.class);
        intent.putExtra("intent_tenor_media_url", selected.getGif().getUrl());
        intent.putExtra("intent_tenor_preview_url", selected.getTinyMp4().getUrl());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView, which uses the bound views, and the presenter
        // must exist and be attached before initView because initView starts the first loadTab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenor);
        ButterKnife.bind(this);
        presenter = FragmentFactory.getInstance().createTenorPresenter();
        presenter.attachView(this);
        initView();
        initAd();
    }

    private void initAd() {
        adLoader = new NativeAdController(TenorActivity.this, mAdContainer, "YOUR_FACEBOOK_PLACEMENT_ID",
                R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
        adLoader.loadAdWithPriority(2, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the view detached in onPause, then redraws the list from the adapter's
        // current items.
        presenter.attachView(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Detaches the view while the screen is not in the foreground; every presenter callback
        // checks getView() for null before calling back.
        presenter.detachView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Takes the adapter off the RecyclerView so the list releases it before the activity is
        // torn down.
        mRvContent.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        // The toolbar's navigation button simply closes this screen.
        appConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list and adapter must exist before loadTab, whose results go into the adapter; the
        // tab at selectedTab (trending on first start) is loaded last.
        setupTabs();
        setupList();
        setupSearch();
        loadTab(selectedTab);
    }

    private void setupSearch() {
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSuggestionsAdapter(new SimpleCursorAdapter(this,
                android.R.layout.simple_list_item_1,
                null,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1},
                new int[]{android.R.id.text1}));
        mSearchView.setOnSuggestionListener(this);
    }

    private void setupList() {
        // Starts with an empty list that showResults replaces; the adapter reports taps back to
        // onItemClick.
        adapter = new SimpleListAdapter(this, new ArrayList<Object>(), 11);
        adapter.setOnItemClickListener(this);

        // Two columns, scrolling vertically.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean ready = true;
            int totalCount;
            int visibleCount;
            int firstVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) can trigger paging.
                if (dy > 0) //check for scroll down
                {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    totalCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();
                    // End-of-list test: with first visible position 44, 6 children on screen and
                    // 50 items, 44 + 6 >= 50 fires a next-page request.
                    if (!loading && (firstVisiblePosition + visibleCount >= totalCount)) {
                        loading = true;
                        Logger.logDebug("Last Item Wow !");
                        // nextToken comes from the last showResults or showMoreResults;
                        // non-trending tabs also pass their title as the category.
                        if (selectedTab == TAB_TRENDING) {
                            presenter.loadNextTrending(nextToken);
                        } else {
                            presenter.loadNextCategory(nextToken, tabTitles[selectedTab]);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Each tab gets its own inflated custom view, whose title TextView the selection
            // callbacks recolor.
            View customView = getLayoutInflater().inflate(R.layout.view_giphy_tab, null);
            TextView tabTitle = customView.findViewById(R.id.tvTabTitle);
            tabTitle.setText(tabTitles[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(customView));
        }
        // The listener is registered only after the tabs exist; the first load comes from initView
        // rather than from this listener.
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Records the position so paging and retries follow the new tab, then loads its first
        // page, which replaces the grid's contents through showResults.
        int position = tab.getPosition();
        selectedTab = position;
        ((TextView) tab.getCustomView().findViewById(R.id.tvTabTitle)).setTextColor(appConfig.getAttrColor(R.attr.tenor_tab_title_selected));
        loadTab(position);
    }

    private void loadTab(int position) {
        // With no network, no request is made; the CONNECTION_LOST state offers a retry button
        // that comes back here through retryLoad.
        if (!appConfig.isNetworkAvailable()) {
            showState(State.CONNECTION_LOST);
            return;
        }

        showState(State.LOADING);
        String category = tabTitles[position];
        // Position 0 uses the trending call; any other position sends its title, for example
        // position 7 sends "Animals".
        if (position == TAB_TRENDING) {
            presenter.loadTrending();
        } else {
            presenter.loadCategory(category);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Resets the old tab's title color, so the selected color set in onTabSelected shows on the
     * current tab alone.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView().findViewById(R.id.tvTabTitle)).setTextColor(appConfig.getAttrColor(R.attr.tenor_tab_title_unselected));

    }

    @Override
    public void showResults(List<Object> items, String nextToken) {
        // Replaces the whole grid with a first page and keeps its token for the next
        // scroll-triggered request.
        this.nextToken = nextToken;
        showState(State.LOAD_COMPLETED);
        adapter.setItems(items);
    }

    @Override
    public void showError(Throwable e) {
        // Clearing the flag lets a later scroll try paging again; the failure view covers the
        // grid, and its retry reloads the first page of the selected tab.
        loading = false;
        showState(State.LOAD_FAILED);
    }

    @Override
    public void showMoreResults(List<Object> newItems, String nextToken) {
        loading = false;
        this.nextToken = nextToken;
        // Builds a new list of the old items followed by the new page (50 shown plus 50 fetched
        // gives 100) instead of appending to the list the adapter holds.
        List updatedItems = new ArrayList();
        updatedItems.addAll(adapter.getItems());
        updatedItems.addAll(newItems);
        adapter.setItems(updatedItems);
    }

    /**
     * Both error states' retry buttons call this; it restarts from the first page of the current
     * tab.
     */
    public void retryLoad() {
        loadTab(selectedTab);
    }

    /**
     * LOADING and LOAD_COMPLETED just switch views, while both error states pass a retry listener.
     */
    private void showState(State state) {
        switch (state) {
            case LOADING:
                mProgressFrameLayout.showLoading();
                break;
            case LOAD_COMPLETED:
                mProgressFrameLayout.showContent();
                break;
            case CONNECTION_LOST:
                mProgressFrameLayout.showError(R.drawable.ic_disconnected,
                        getString(R.string.app_common_label_connection_lost), null,
                        getString(R.string.app_common_label_try_again), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                break;
            case EMPTY:
                mProgressFrameLayout.showEmpty(R.drawable.ic_empty, getString(R.string.app_giphy_empty_text), null);
                break;
            case LOAD_FAILED:
                mProgressFrameLayout.showError(R.drawable.ic_load_failed,
                        getString(R.string.app_giphy_load_failed_text), null,
                        getString(R.string.app_common_label_try_again), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryLoad();
                            }
                        });
                break;
        }
    }
}
