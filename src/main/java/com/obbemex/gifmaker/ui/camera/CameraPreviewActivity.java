/*
 * Plays back the exported clip whose path arrives in the "intent_key_gif_path" extra, looping it
 * in a VideoView with a play button drawn over it. Touching the video pauses it and shows the
 * button, and tapping the button resumes playback. Below the video, a native ad and a three-column
 * grid of share targets are shown. A share tap checks the network and whether the target app is
 * installed, then sends the file through a FileProvider uri. Toolbar actions open the editor, or
 * delete the file after a confirmation and rescan it before closing.
 */
package com.obbemex.gifmaker.ui.camera;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.model.share.ShareItem;
import com.obbemex.gifmaker.model.share.ShareTargetCatalog;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.share.ShareHelper;
import com.obbemex.gifmaker.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraPreviewActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.gif_control)
    ImageView gifControlButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewVideo)
    VideoView mVideoView;
    @BindView(R.id.adContainer)
    ViewGroup mAdContainerView;
    @BindView(R.id.rvShare)
    RecyclerView mRvShare;

    /**
     * Stays null when the extra is absent, and both playback and sharing read it.
     */
    private String gifPath;
    /**
     * False until the player reports prepared; the touch and play handlers do nothing before then.
     */
    private boolean videoReady;

    /**
     * Holds the share targets; onItemClick casts each entry to ShareItem.
     */
    private List<Object> shareItems = new ArrayList<>();

    private NativeAdController adBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        ButterKnife.bind(this);
        // Must come before initView, because setupVideo reads gifPath.
        readIntentExtras();
        initView();
        loadAd();

    }

    private void loadAd() {
        adBanner = new NativeAdController(this, mAdContainerView, "YOUR_FACEBOOK_PLACEMENT_ID", R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
        adBanner.loadAdWithPriority(2, null);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("intent_key_gif_path")) {
            gifPath = intent.getStringExtra("intent_key_gif_path");
        }
    }

    @Override
    protected void initView() {
        videoReady = false;
        setSupportActionBar(mToolbar);
        // The toolbar's navigation button closes this screen.
        appConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupVideo();
        Glide.with(this)
                .load(R.drawable.ic_gif_control)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(gifControlButton);

        // Cleared first so the list holds a single copy of the catalog's targets.
        shareItems.clear();
        shareItems.addAll(ShareTargetCatalog.getAltShareTargets());
        SimpleListAdapter adapter = new SimpleListAdapter(this, shareItems, 8);
        // Lays out the share targets three per row.
        mRvShare.setLayoutManager(new GridLayoutManager(this, 3));
        mRvShare.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void shareToApp(final int itemId, final String packageName) {
        // With no network, a snackbar offers a retry that calls this method again, so both checks
        // run once more.
        if (!appConfig.isNetworkAvailable()) {
            showShareRetry(itemId, packageName);
        } else {
            // Returns without any feedback when the target app is not installed.
            if (!appConfig.checkAppInstalled(packageName)) return;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "");
            File file = new File(gifPath);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app, and the read flag lets the receiving app open the uri.
            Uri uri = FileProvider.getUriForFile(MvpApp.getInstance(), MvpApp.getInstance().getPackageName() + ".provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Fixing the package limits the chooser to the selected app.
            shareIntent.setPackage(packageName);
            startActivityForResult(Intent.createChooser(shareIntent, ""), 100);
        }
    }

    private void showShareRetry(final int itemId, final String packageName) {
        final Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content), R.string.app_share_no_network, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.app_common_label_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp(itemId, packageName);
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupVideo() {
        mVideoView.setVideoPath(gifPath);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoReady = true;
                // Seeking to the start shows the first frame without starting playback; playback
                // waits for the play button.
                mVideoView.seekTo(0);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the clip loop.
                mVideoView.start();
            }
        });
    }

    @OnTouch(R.id.viewVideo)
    boolean onVideoViewClick() {
        // Only pauses while the play button is hidden, which is the playing state; returning true
        // consumes every touch.
        if (videoReady && gifControlButton.getVisibility() == View.INVISIBLE) {
            mVideoView.pause();
            gifControlButton.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @OnClick(R.id.gif_control)
    void onGifControlClick() {
        if (videoReady) {
            mVideoView.start();
            gifControlButton.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick(R.id.toolbar_edit)
    void onEdit() {
        // The editor opens with no extras, and this screen closes behind it.
        startActivity(new Intent(this, EditorActivity.class));
        finish();
    }

    @OnClick(R.id.toolbar_delete)
    void onDiscard() {
        new MaterialDialog.Builder(this)
                .content(R.string.app_record_delete_msg)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The path is scanned after the delete so the media store drops its entry
                        // for the removed file.
                        appConfig.deleteFile(gifPath);
                        MediaScannerConnection.scanFile(MvpApp.getInstance(), new String[]{gifPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Logger.logDebug("Scan: " + path + ", Uri: " + uri);
                            }
                        });
                        finish();
                    }
                }).show();
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        // The target is chosen by its title resource. The first argument to shareToApp only
        // travels into the retry path, a title with no case does nothing, and "share more" goes to
        // ShareHelper.
        ShareItem item = (ShareItem) shareItems.get(position);
        int titleId = item.getTitleRes();
        switch (titleId) {
            case R.string.app_share_social_whatsapp:
                shareToApp(6, "com.whatsapp");
                break;
            case R.string.app_share_social_facebook:
                shareToApp(3, "com.facebook.katana");
                break;
            case R.string.app_share_social_messenger:
                shareToApp(5, "com.facebook.orca");
                break;
            case R.string.app_share_social_twitter:
                shareToApp(8, "com.twitter.android");
                break;
            case R.string.app_share_social_telegram:
                shareToApp(4, "org.telegram.messenger");
                break;
            case R.string.app_share_social_instagram:
                shareToApp(4, "com.instagram.android");
                break;
            case R.string.app_share_social_kakao:
                shareToApp(10, "com.kakao.talk");
                break;
            case R.string.app_share_share_more:
                ShareHelper.shareFile(this, gifPath);
                break;
        }
    }
}
