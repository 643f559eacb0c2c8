/*
 * Shows the main banner screen: a background image, the app title and, when a stored preference
 * flag is on, a native ad slot that later gives way to the content view. onCreateView binds the
 * views, styles them in initView and then calls loadAds. loadAds either starts an ad load with
 * this fragment as its callback, or shows the content at once. Error and failure callbacks both
 * fall back to showContent, and refresh repeats the styling and loading.
 */
package com.obbemex.gifmaker.ui.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.LetterSpacingTextView;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdCallback;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.ui.base.BaseFragment;

public class MainFragment extends BaseFragment implements NativeAdCallback {
    @BindView(R.id.imgBackgroundApp)
    ImageView mAppThumb;
    @BindView(R.id.tvAppName)
    LetterSpacingTextView mAppName;
    @BindView(R.id.adContainer)
    ViewGroup mAdViewContainer;
    @BindView(R.id.contentLayout)
    View mContentLayout;

    /**
     * Created only when the ad flag is on; otherwise it stays null.
     */
    private NativeAdController adLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_banner, container, false);
        // Binding must come before initView and loadAds, since both read the bound view fields.
        ButterKnife.bind(this, view);
        initView();
        loadAds();
        return view;
    }

    private void loadAds() {
        // The flag defaults to false, so with no stored value no loader is built and the content
        // shows straight away.
        if (MvpApp.getInstance().getPrefStore().getBoolean("PREF_SHOW_MAIN_AD", false)) {
            adLoader = new NativeAdController(getActivity(), mAdViewContainer,
                            "YOUR_FACEBOOK_PLACEMENT_ID",
                            R.layout.ad_facebook_splash,
                            "YOUR_ADMOB_AD_UNIT_ID");
            // A single priority, 2, is passed, and this fragment receives the outcome through
            // NativeAdCallback.
            adLoader.loadAdWithPriorities(new Integer[] {2}, this);
        } else {
            showContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void initView() {
        // TextView.setLetterSpacing exists from API 21, so older devices use the custom view's
        // setSpacing and set the title text again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Premium users get tighter spacing, 0.02 em against 0.1 em otherwise.
            mAppName.setLetterSpacing(PurchaseManager.getInstance().hasPremium() ? .02f : .1f);
        } else {
            mAppName.setSpacing(10f);
            mAppName.setText(R.string.app_name);
        }

        Glide.with(getActivity())
                .load(R.drawable.bg_main)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mAppThumb);

    }

    @Override
    public void onError(String message) {
        showContent();
    }

    @Override
    public void onAdFailed(String message) {
        showContent();
    }

    public void showContent() {
        // Hides the ad slot and reveals the content; onAdLoaded and onAdOpened leave both views as
        // they are.
        mAdViewContainer.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(int adSource) {}

    @Override
    public void onAdOpened(int adSource) {}

    /**
     * Redraws the banner after a purchase: the title spacing follows premium and the ad gives way
     * to the content once ads are off.
     */
    public void refresh() {
        initView();
        loadAds();
    }
}
