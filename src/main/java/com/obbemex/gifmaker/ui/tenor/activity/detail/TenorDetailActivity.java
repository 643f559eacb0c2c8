/*
 * Shows one Tenor GIF: its preview loops in ExoPlayer, a four-column grid offers download, edit,
 * Facebook share and link share, and a native ad loads above. Download and edit go through the
 * presenter, which reports back through the TenorDetailView methods. downloadedPath caches the
 * finished file so later taps reuse it, and pendingAction tells onDownloadResult whether to start
 * editing or show the completion snackbar. The player is created and released in onStart/onStop
 * when SDK > 23 and in onResume/onPause otherwise, and the progress dialogs are dismissed on pause
 * and offered again on resume.
 */
package com.obbemex.gifmaker.ui.tenor.activity.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.model.toolicon.ToolIcon;
import com.obbemex.gifmaker.model.toolicon.ToolIconCatalog;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;
import com.obbemex.gifmaker.util.Logger;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class TenorDetailActivity extends BaseActivity implements
        DialogInterface.OnCancelListener, ItemClickListener,
        TenorDetailView, Player.EventListener {

    @BindView(R.id.adContainer) ViewGroup mAdContainerView;
    @BindView(R.id.mainContent) View mMainContent;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.viewVideo) SimpleExoPlayerView mVideoView;
    @BindView(R.id.viewLoading) View mViewLoading;
    @BindView(R.id.rvAction) RecyclerView mRvAction;

    /**
     * mediaUrl is what gets downloaded and shared; previewUrl is what the player streams.
     */
    private String mediaUrl;
    private String previewUrl;
    /**
     * Null until a download succeeds; getDownloadedPath returns it to the presenter for decoding.
     */
    private String downloadedPath;
    private ProgressDialogWrapper downloadDialog;
    /**
     * Covers both stages of editing: download progress maps to 0–50 and decode progress to 50–100.
     */
    private ProgressDialogWrapper processingDialog;
    TenorDetailPresenter presenter;

    private SimpleListAdapter actionAdapter;

    private DefaultTrackSelector trackSelector;
    /**
     * Starts true in initView, and releasePlayer saves the player's value so the next player
     * resumes in the same state.
     */
    private boolean playWhenReady;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    private BandwidthMeter bandwidthMeter;
    private Timeline.Window timelineWindow;

    /**
     * Set by the action buttons, read when the download result arrives.
     */
    private Action pendingAction;
    private NativeAdController adLoader;

    private enum Action {
        DOWNLOAD,
        EDIT
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady,
                                      int playbackState) {
        // Once playback is ready, the loading view is hidden.
        if (playbackState == Player.STATE_READY) {
            mViewLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancelling the download dialog stops the download; cancelling other dialogs does
        // nothing here.
        if (dialog == downloadDialog) {
            presenter.cancelDownload();
        }
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        // Icons are matched by ToolIconCatalog id; the SETTING id opens the Facebook share.
        int id = ((ToolIcon) actionAdapter.getItems().get(position)).getId();
        switch (id) {
            case ToolIconCatalog.DOWNLOAD:
                onDownloadClicked();
                break;
            case ToolIconCatalog.EDIT:
                onEditClicked();
                break;
            case ToolIconCatalog.SETTING:
                onFacebookShareClicked();
                break;
            case ToolIconCatalog.SHARE:
                onShareClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenor_detail);
        ButterKnife.bind(this);
        // The presenter is attached before initView; onPause detaches it and onResume attaches it
        // again.
        presenter = FragmentFactory.getInstance().createTenorDetailPresenter();
        presenter.attachView(this);
        readIntentExtras();
        initView();
        setupAds();
    }

    private void setupAds() {
        adLoader = new NativeAdController(this,
                mAdContainerView,
                "YOUR_FACEBOOK_ALBUM_PLACEMENT_ID",
                R.layout.item_album_ad,
                "YOUR_ADMOB_ALBUM_AD_UNIT_ID");
        // No callback is passed, so a failed ad load is not handled here.
        adLoader.loadAdWithPriority(2, null);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra leaves the URL null.
        if (intent != null && intent.hasExtra("intent_tenor_media_url")) {
            mediaUrl = intent.getStringExtra("intent_tenor_media_url");
        }
        if (intent != null && intent.hasExtra("intent_tenor_preview_url")) {
            previewUrl = intent.getStringExtra("intent_tenor_preview_url");
        }
        Logger.logDebug("Preview URL: " + previewUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On SDK > 23 the player is built here; onResume then finds it non-null and skips building
        // another.
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On SDK ≤ 23 the player is rebuilt on each resume, to match the release in onPause.
        if (Util.SDK_INT <= 23 || player == null) {
            initPlayer();
        }
        presenter.attachView(this);
        // Dialogs dismissed in onPause are offered to show again through showIfNeeded.
        downloadDialog.showIfNeeded();
        processingDialog.showIfNeeded();
    }

    @Override
    protected void onPause() {
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        presenter.detachView();
        downloadDialog.dismiss();
        processingDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);

        appConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionAdapter = new SimpleListAdapter(this, ToolIconCatalog.getIcons(), 10);
        // Four columns, laid out vertically.
        mRvAction.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRvAction.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(this);
        downloadDialog = new ProgressDialogWrapper(this,
                getString(R.string.app_common_label_downloading),
                100,
                ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setOnCancelListener(this);
        processingDialog = new ProgressDialogWrapper(this,
                getString(R.string.app_common_label_processing),
                100,
                ProgressDialog.STYLE_HORIZONTAL);

        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is also the transfer listener, so the same object measures downloads
        // and feeds adaptive track selection in initPlayer.
        dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        timelineWindow = new Timeline.Window();

        // The controls stay hidden and don't appear by themselves; the preview just loops.
        mVideoView.hideController();
        mVideoView.setControllerAutoShow(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initPlayer() {
        mVideoView.requestFocus();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        mVideoView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);

        // REPEAT_MODE_ALL loops the preview.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(previewUrl), dataSourceFactory, extractorsFactory, null, null);

        player.addListener(this);
        player.prepare(mediaSource);
    }

    private void releasePlayer() {
        if (player != null) {
            // The play state is saved before release so initPlayer can restore it.
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    public void onEditClicked() {
        // The processing dialog shows in both branches; without a file it first fills through the
        // download half.
        processingDialog.show();
        if (downloadedPath != null) {
            presenter.startEditing();
        } else {
            // With EDIT pending, onDownloadResult starts decoding instead of showing the snackbar.
            pendingAction = Action.EDIT;
            presenter.startDownload(mediaUrl);
        }
    }

    public void onDownloadClicked() {
        // Set before the early return, so a later retry or result is treated as a plain download.
        pendingAction = Action.DOWNLOAD;
        if (downloadedPath != null) {
            showDownloadCompleteSnackbar(downloadedPath);
            return;
        }
        downloadDialog.show();
        presenter.startDownload(mediaUrl);
    }

    public void onShareClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TITLE, "");
        intent.putExtra(Intent.EXTRA_TEXT, mediaUrl);
        startActivity(Intent.createChooser(intent, getString(R.string.app_activity_title_share)));
    }

    public void onFacebookShareClicked() {
        ShareDialog shareDialog = new ShareDialog(this);
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // The Facebook share posts mediaUrl as a link, not the file.
        shareDialog.show(builder.setContentUrl(Uri.parse(mediaUrl)).build());
    }

    @Override
    public void onDownloadResult(boolean result, String filePath) {
        // The download dialog is reset on success and on failure.
        downloadDialog.dismissAndReset();
        if (result) {
            downloadedPath = filePath;
            // Every successful file is added to the media store; a plain download also runs a
            // media scan and shows the snackbar.
            GalleryScanner.addToMediaStore(this, new File(filePath));
            if (pendingAction == Action.EDIT) {
                presenter.startEditing();
            } else {

                MediaScannerConnection.scanFile(MvpApp.getInstance(),
                        new String[]{filePath},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Logger.logDebug("Scan: " + path + ", Uri: "
                                        + uri);
                            }
                        });
                showDownloadCompleteSnackbar(filePath);
            }

        } else {
            // The processing dialog is cleared too, since an edit may have been waiting on this
            // download.
            processingDialog.dismissAndReset();
            showDownloadFailedSnackbar();
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        downloadDialog.setProgress(progress);
        // Download counts for half of processing: 60% downloaded shows 30% on the processing
        // dialog.
        processingDialog.setProgress((int)(progress * 0.5f));
    }

    @Override
    public String getDownloadedPath() {
        return downloadedPath;
    }

    @Override
    public void onDecodeFinished() {
        Logger.logDebug("onDecodeFinish called");
        processingDialog.dismissAndReset();
        // The editor opens and this screen finishes, so back does not return here.
        startActivity(new Intent(this, EditorActivity.class));
        finish();
    }

    @Override
    public void onDecodeFailed() {
        processingDialog.dismissAndReset();
        Toast.makeText(this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDecodeProgress(int currentFrame, int totalFrames, int
            progress) {
        // Decoding fills the second half of processing, after the download half: 40% decoded
        // shows 70%.
        processingDialog.setProgress((int) (50 + progress * 0.5f));
    }

    /**
     * These remaining Player.EventListener callbacks are left empty; only onPlayerStateChanged
     * acts.
     */
    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    private void showDownloadCompleteSnackbar(final String path) {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                R.string.app_common_label_download_completed,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.app_common_label_open,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The provider authority is the package name plus ".provider". The
                        // read-grant flag lets the viewer open the content URI as a GIF.
                        intent.setDataAndType(FileProvider.getUriForFile(MvpApp.getInstance(),
                                MvpApp.getInstance().getPackageName() + ".provider",
                                new File(path)), "image/gif");
                        startActivity(intent);
                        snackbar.dismiss();
                    }
                });
        snackbar.show();
    }

    private void showDownloadFailedSnackbar() {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                R.string.app_common_label_download_failed,
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.app_common_label_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry downloads mediaUrl again with whatever pendingAction was last set.
                presenter.startDownload(mediaUrl);
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

}
