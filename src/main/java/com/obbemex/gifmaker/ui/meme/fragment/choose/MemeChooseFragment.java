/*
 * Shows a tabbed, two-column grid of meme images and passes the tapped one to the meme controller
 * for editing. Tabs are built from tabTitles, and the selected title is mapped to a presenter load
 * call. Results come back through onMemesLoaded or onError, which switch the ProgressFrameLayout
 * between its loading, content and error views. Network tabs check connectivity first, but the
 * local photo tab does not. Scrolling down past the middle of the list asks for the next page, and
 * the page number sent back decides whether the list is replaced or extended.
 */
package com.obbemex.gifmaker.ui.meme.fragment.choose;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.model.media.MediaSource;
import com.obbemex.gifmaker.ui.meme.MemeBaseFragment;
import com.obbemex.gifmaker.ui.meme.MemeController;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.helper.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MemeChooseFragment extends MemeBaseFragment implements TabLayout.OnTabSelectedListener, ItemClickListener, MemeChooseView {
    MemeChoosePresenter presenter;
    SimpleListAdapter memeAdapter;
    MemeController controller;

    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.rvMeme)
    RecyclerView mRvMeme;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.adContainer)
    ViewGroup mAdContainer;

    private NativeAdController adLoader;

    /**
     * Holds every item shown for the current tab across pages; the adapter is always handed this
     * list, not the presenter's batch.
     */
    private List<Object> memes = new ArrayList<>();
    /**
     * Set when a next-page request starts and cleared in onMemesLoaded, so repeated scroll events
     * during one request do not fire more requests.
     */
    private boolean loading = false;
    /**
     * Index into tabTitles; loadNextPage and retry use it to know which feed to ask for.
     */
    private int selectedTab = 0;
    /**
     * The order sets the tab positions, and loadTab and loadNextPage compare these exact strings,
     * so renaming a title needs matching changes there.
     */
    private String[] tabTitles = new String[] { "My Photo", "Trending", "Popular", "New" };

    private enum State {
        LOADING, LOAD_COMPLETED, LOAD_FAILED, CONNECTION_LOST, EMPTY
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meme_choose, container, false);
        ButterKnife.bind(this, view);
        presenter = FragmentFactory.getInstance().createMemeChoosePresenter();
        // The view must be attached before initView, because initView calls loadTab(0), which
        // calls the presenter right away.
        presenter.attachView(this);
        initView();
        initAds();
        return view;
    }

    private void initAds() {
        adLoader = new NativeAdController(getActivity(), mAdContainer, "YOUR_FACEBOOK_PLACEMENT_ID",
                R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
        adLoader.loadAdWithPriority(2, null);
    }

    @Override
    protected void initView() {
        controller = getMemeController();
        memeAdapter = new SimpleListAdapter(getActivity(), new ArrayList<>(), 12);
        memeAdapter.setOnItemClickListener(this);
        // Two columns, scrolling vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRvMeme.setLayoutManager(layoutManager);
        mRvMeme.setAdapter(memeAdapter);
        mRvMeme.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleCount, firstVisible, totalCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only manage user's pagination scrolling down
                if (dy > 0) {
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    totalCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();

                    // Fires once the visible range reaches half the loaded items: with 20 items,
                    // first visible 6 and 4 on screen, 6 + 4 = 10 >= 20 / 2 triggers the load.
                    if (!loading && firstVisible + visibleCount >= totalCount / 2) {
                        loading = true;
                        Logger.logDebug("Last Item Wow !");

                        loadNextPage();
                    }
                }
            }
        });

        // The tab listener is added only after all tabs exist, so selecting the first tab while
        // building them does not trigger a load; loadTab(0) loads it directly instead.
        setupTabs();
        loadTab(0);

    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Each tab gets the custom view whose tvTabTitle the selection handlers later recolor.
            View tabView = getLayoutInflater().inflate(R.layout.view_giphy_tab, null);
            ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(tabTitles[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
        }
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onMemesLoaded(List<Object> memes, int page) {
        // Page 0 (the first response after a tab change or for a non-paged feed) replaces the
        // list; later pages append to it.
        if (page <= 0) {
            this.memes.clear();
        }
        this.loading = false;
        this.memes.addAll(memes);
        memeAdapter.setItems(this.memes);
        showState(State.LOAD_COMPLETED);
    }


    @Override
    public void onError(Throwable throwable) {
        Logger.logError("Meme fetchTrending error: " + throwable.getMessage());
        showState(State.LOAD_FAILED);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // The cast needs each list entry to be a MediaSource, which is what the network loads
        // produce.
        MediaSource item = (MediaSource) memeAdapter.getItems().get(position);
        controller.setMemeData(item);
        controller.showStep(MemeController.MemeStep.EDIT);
    }

    @Override
    public void handleBack() {
        // Back on this first step leaves the whole activity rather than going to an earlier step.
        getActivity().finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Select tab
        this.selectedTab = position;
        // getCustomView is set for every tab in setupTabs, so it is not null here.
        TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
        tvTabTitle.setTextColor(AppConfig.getAttrColor(R.attr.tenor_tab_title_selected));

        // Resetting first makes the new tab's first response arrive as page 0, which clears the
        // previous tab's items.
        presenter.resetPages();
        loadTab(position);
    }

    private void loadTab(int position) {
        String tabTitle = tabTitles[position];
        // Only the local photo tab can load offline; any other tab shows the connection-lost view
        // with a retry button.
        if (!tabTitle.equals("My Photo") && !AppConfig.isNetworkAvailable()) {
            showState(State.CONNECTION_LOST);
            return;
        }
        showState(State.LOADING);
        if (tabTitle.equals("Trending")) {
            presenter.loadTrending();
        }
        else if (tabTitle.equals("Popular")) {
            presenter.loadPopular();
        }
        else if (tabTitle.equals("New")) {
            presenter.loadNew();
        }
        else if (tabTitle.equals("My Photo")) {
            presenter.loadMyPhotos();
        }
    }

    private void loadNextPage() {
        String tabTitle = tabTitles[selectedTab];
        // Only Popular and New ask for more pages, and the presenter supplies the next page number
        // from its own counters; local photos and Trending return everything in one response.
        if (tabTitle.equals("My Photo")) {
            // Local photos are loaded all at once
        } else {
            // Offline, no request is sent and no state view is shown.
            if (!AppConfig.isNetworkAvailable()) {
                return;
            }
            if (tabTitle.equals("Trending")) {
                // Trending results are not paged
            }
            else if (tabTitle.equals("Popular")) {
                presenter.loadPopular();
            }
            else if (tabTitle.equals("New")) {
                presenter.loadNew();
            }
            else if (tabTitle.equals("My Photo")) {
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
        tvTabTitle.setTextColor(AppConfig.getAttrColor(R.attr.tenor_tab_title_unselected));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void showState(State state) {
        // Results can arrive after the fragment is detached, and getString needs an attached
        // fragment, so no view is updated then.
        if (!isAdded()) {
            return;
        }
        switch (state) {
            case LOADING:
                mProgressFrameLayout.showLoading();
                break;
            case LOAD_COMPLETED:
                mProgressFrameLayout.showContent();
                break;
            case CONNECTION_LOST:
                mProgressFrameLayout.showError(R.drawable.ic_disconnected, getString(R.string.app_common_label_connection_lost), null,
                        getString(R.string.app_common_label_try_again), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retry();
                            }
                        });
                break;
            case EMPTY:
                mProgressFrameLayout.showEmpty(R.drawable.ic_empty, getString(R.string.app_giphy_empty_text), null);
                break;
            case LOAD_FAILED:
                mProgressFrameLayout.showError(R.drawable.ic_load_failed, getString(R.string.app_giphy_load_failed_text), null,
                        getString(R.string.app_common_label_try_again), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retry();
                            }
                        });
                break;
        }
    }

    /**
     * Reloads the current tab without resetting the presenter's page counters.
     */
    public void retry() {
        loadTab(this.selectedTab);
    }
}
