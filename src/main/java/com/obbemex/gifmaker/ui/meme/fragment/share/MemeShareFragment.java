/*
 * Previews a saved meme file, lists share targets in a grid and loads a native ad beneath them.
 * The file path comes from the arguments, and the preview and every action read it. A tap on a
 * grid item either sends the file through a FileProvider content URI to one named app, or hands it
 * to a generic share helper. The save button writes nothing: it shows the path in a snackbar, with
 * an action that opens the file.
 */
package com.obbemex.gifmaker.ui.meme.fragment.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.share.ShareItem;
import com.obbemex.gifmaker.model.share.ShareTargetCatalog;
import com.obbemex.gifmaker.ui.meme.MemeBaseFragment;
import com.obbemex.gifmaker.ui.meme.MemeController;
import com.obbemex.gifmaker.ui.share.ShareHelper;
import com.obbemex.gifmaker.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps on the share grid through ItemClickListener; onItemClick maps each tapped target
 * to an app package or to the generic share.
 */
public class MemeShareFragment extends MemeBaseFragment implements ItemClickListener {
    /**
     * Read from the MEME_PATH_KEY argument; the preview, every share action and the save snackbar
     * use it.
     */
    private String memePath;

    @BindView(R.id.adContainer)
    ViewGroup mAdContainerView;

    @BindView(R.id.rvShare)
    RecyclerView mRvShare;

    @BindView(R.id.memeImage)
    ImageView mImageMeme;

    /**
     * Typed as Object for the adapter, but onItemClick casts each entry to ShareItem, so only
     * ShareItem values may be added.
     */
    private List<Object> shareItems = new ArrayList<>();

    private NativeAdController adBanner;

    /**
     * Kept as the anchor view for both snackbars.
     */
    private View rootView;

    private boolean saved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meme_share, container, false);

        ButterKnife.bind(this, rootView);

        loadArguments();

        initView();

        // Runs after binding because the ad controller is given mAdContainerView.
        setupAdBanner();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadArguments() {
        Bundle args = getArguments();

        if (args != null) {
            memePath = args.getString("MEME_PATH_KEY");
        }
    }

    @Override
    protected void initView() {
        if (memePath != null) {
            Glide.with(getActivity()).load(Uri.fromFile(new File(memePath))).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImageMeme);
        }

        // Cleared first so that running initView again does not list each target twice.
        shareItems.clear();
        shareItems.addAll(ShareTargetCatalog.getCompactShareTargets());
        SimpleListAdapter adapter = new SimpleListAdapter(getActivity(), shareItems, 8);
        // Three columns: seven targets, for example, fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRvShare.setLayoutManager(gridLayoutManager);
        mRvShare.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void setupAdBanner() {
        adBanner = new NativeAdController(getActivity(), mAdContainerView, "YOUR_FACEBOOK_PLACEMENT_ID", R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");

        adBanner.loadAdWithPriority(2, null);
    }

    /**
     * With no network it offers a retry. With a network it sends only if the package is installed,
     * and otherwise does nothing. shareType is only carried into the retry.
     */
    private void shareTo(int shareType, String packageName) {
        if (!appConfig.isNetworkAvailable()) {
            showRetrySnackbar(shareType, packageName);
        } else if (appConfig.checkAppInstalled(packageName)) {
            String shareMsg = "";

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, shareMsg);
            share.putExtra(Intent.EXTRA_TITLE, shareMsg);

            // A content URI from FileProvider is shared instead of a file URI, because Android 7
            // and later reject file URIs passed to other apps. The authority must match a provider
            // declared as the package name plus .provider.
            Uri screenshotUri = FileProvider.getUriForFile(MvpApp.getInstance(), MvpApp.getInstance().getPackageName() + ".provider", new File(memePath));

            share.putExtra(Intent.EXTRA_STREAM, screenshotUri);

            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Restricting the intent to one package means the chooser offers only that app.
            share.setPackage(packageName);
            // Request code 100; onActivityResult only forwards to the superclass.
            startActivityForResult(Intent.createChooser(share, ""), 100);
        }
    }

    private void showRetrySnackbar(final int shareType, final String packageName) {
        final Snackbar snackbar = Snackbar.make(rootView, R.string.app_share_no_network, Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.app_common_label_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry runs every check again, so if the device is still offline a new
                // snackbar appears.
                shareTo(shareType, packageName);

                snackbar.dismiss();
            }
        });

        snackbar.show();
    }

    @Override
    public void handleBack() {
        getMemeController().showStep(MemeController.MemeStep.CHOOSE);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        ShareItem shareItem = (ShareItem) shareItems.get(position);

        // Dispatches on the item's title resource; a title not listed here makes the tap do
        // nothing.
        switch (shareItem.getTitleRes()) {
            case R.string.app_share_social_messenger:
                shareTo(5, "com.facebook.orca");
                break;

            case R.string.app_share_social_facebook:
                shareTo(3, "com.facebook.katana");
                break;

            case R.string.app_share_social_instagram:
                shareTo(4, "com.instagram.android");
                break;

            case R.string.app_share_social_whatsapp:
                shareTo(6, "com.whatsapp");
                break;

            case R.string.app_share_social_twitter:
                shareTo(8, "com.twitter.android");
                break;

            case R.string.app_share_social_telegram:
                shareTo(9, "org.telegram.messenger");
                break;

            case R.string.app_share_social_kakao:
                shareTo(10, "com.kakao.talk");
                break;

            case R.string.app_share_share_more:
                // The generic share goes through ShareHelper and skips the network and install
                // checks.
                ShareHelper.shareFile(getActivity(), memePath);
                break;
        }
    }

    @OnClick(R.id.btnSaveGIF)
    public void onSaveMeme() {
        // Writes nothing itself: it marks saved, reports memePath and offers an action that opens
        // that file.
        Logger.logDebug("Meme output: " + memePath);

        saved = true;

        final Snackbar snackbar = Snackbar.make(rootView, "Saved! Path: " + memePath, Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.app_common_label_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile(memePath);
                snackbar.dismiss();
            }
        });

        snackbar.show();
    }

    private void openFile(String path) {
        AppConfig.openFile(getActivity(), path);
    }
}
