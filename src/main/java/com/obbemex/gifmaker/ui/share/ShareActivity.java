/*
 * Shows a finished GIF or MP4 and lets the user play or pause it, mark it saved, delete it, share
 * it to chat and social apps, upload it to two image hosts, or start a new creation. onCreate
 * binds the views and reads the file path from the intent. initView then picks GIF or video
 * playback by file extension, fills a four-column share grid, and prepares the upload spinner and
 * the new-GIF dialog. A tap on the share grid maps the item's title resource either to a targeted
 * ACTION_SEND intent or to an upload. Type codes 2 and 7 route upload retries from the failure and
 * no-network snackbars. Readiness is tracked in gifReady, and the control button's visibility
 * doubles as the play/pause state.
 */
package com.obbemex.gifmaker.ui.share;

import android.app.ProgressDialog;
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
import android.widget.Toast;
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
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.obbemex.gifmaker.external.advertising.interstitial.InterstitialAdManager;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.model.share.ShareItem;
import com.obbemex.gifmaker.model.share.ShareTargetCatalog;
import com.obbemex.gifmaker.imgbb.ImgbbResponse;
import com.obbemex.gifmaker.imgur.ImgurResponse;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.camera.CameraActivity;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;
import com.obbemex.gifmaker.helper.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareActivity extends BaseActivity implements ItemClickListener, NewGifDialog.OnSourceSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_delete)
    View mBtnDelete;

    @BindView(R.id.rootView)
    View mRootView;

    @BindView(R.id.gifView)
    GifImageView mGifView;

    @BindView(R.id.rvShare)
    RecyclerView mRvShare;

    @BindView(R.id.gif_control)
    ImageView gifControlButton;

    @BindView(R.id.viewVideo)
    VideoView mVideoView;

    @BindView(R.id.adContainer)
    ViewGroup mAdContainerView;

    private NativeAdController adBannerLoader;

    /**
     * Decoded on a background thread in loadGif. It stays null for MP4 files and when decoding
     * fails.
     */
    GifDrawable gifDrawable;

    private String gifPath;
    private NewGifDialog gifDialog;

    /**
     * Chosen from the path's extension in initView. It stays null when no path was passed, and
     * then neither player is set up.
     */
    private FileFormat fileFormat;

    private ProgressDialogWrapper progressHelper;

    private List<Object> shareOptions = new ArrayList<>();
    /**
     * Cache for each host: once an upload succeeds, its flag and link let later taps show the link
     * again without uploading again.
     */
    private boolean imgurUploaded = false;
    private boolean gifyuUploaded = false;
    private String imgurLink;
    private String gifyuLink;
    private boolean saved = false;
    private PrefStore prefStore = MvpApp.getInstance().getPrefStore();
    /**
     * Set to true once the GIF is decoded or the video is prepared. The play and pause handlers do
     * nothing until then.
     */
    private boolean gifReady;
    private boolean adPending = false;
    /**
     * Passed to InterstitialAdManager in onActivityResult, but only while adPending is true.
     */
    private int adPlacement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // readIntent must run before initView, which reads gifPath. ButterKnife.bind must come
        // before both, because setFormat touches the bound views.
        readIntent();
        initView();
        initAd();
    }

    private void initAd() {
        // Ad container
        adBannerLoader = new NativeAdController(this, mAdContainerView,
                "YOUR_FACEBOOK_PLACEMENT_ID",
                R.layout.item_album_ad,
                "YOUR_ADMOB_AD_UNIT_ID");
        adBannerLoader.loadAdWithPriority(2, null);
    }

    private void readIntent() {
        Intent i = getIntent();
        // Without this extra, gifPath stays null and initView skips format setup and media
        // scanning.
        if (i.hasExtra("intent_key_gif_path")) {
            gifPath = i.getStringExtra("intent_key_gif_path");
        }
    }

    @Override
    protected void initView() {
        // Reset before setFormat starts loading; the loaders set it back to true when the media is
        // ready.
        gifReady = false;

        if (gifPath != null){
            // Any path not ending in lowercase ".gif" is treated as MP4, including one ending in
            // ".GIF".
            if (gifPath.endsWith(".gif")) {
                setFormat(FileFormat.GIF);
            } else {
                setFormat(FileFormat.MP4);
            }
        }

        setSupportActionBar(mToolbar);

        appConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Control button
        Glide.with(this)
                .load((fileFormat == FileFormat.GIF) ? R.drawable.ic_gif_control : R.drawable.ic_video_control)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(gifControlButton);

        // Share list
        shareOptions.clear();
        // Grid items come from the default target catalog. onItemClick later casts each entry, by
        // position, to ShareItem.
        shareOptions.addAll(ShareTargetCatalog.getDefaultShareTargets());
        SimpleListAdapter shareAdapter = new SimpleListAdapter(this, shareOptions, 8);
        mRvShare.setLayoutManager(new GridLayoutManager(this, 4));
        mRvShare.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(this);

        // Upload helper
        progressHelper = new ProgressDialogWrapper(this, getString(R.string.app_common_label_uploading), 100, ProgressDialog.STYLE_SPINNER);
        // notifyMediaScanner returns at once if readIntent found no path.
        notifyMediaScanner();
        gifDialog = new NewGifDialog(this);
        gifDialog.setListener(this);
        // The delete button stays hidden until onSaveGIF reveals it.
        mBtnDelete.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSaveGIF)
    void onSaveGIF() {
        Logger.logDebug("GIF output: " + gifPath);
        // No file is written here. The output already lives at gifPath, so this only marks it
        // saved, reveals delete and shows the path with an Open action.
        saved = true;
        mBtnDelete.setVisibility(View.VISIBLE);
        final Snackbar snackbar = Snackbar.make(mRootView, "Saved! Path: " + gifPath, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.app_common_label_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.openFile(ShareActivity.this, gifPath);
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    @OnClick(R.id.gifView)
    void onGifViewClick() {
        // An INVISIBLE control button means playback is running. Tapping the view pauses playback
        // and shows the button, and tapping the button (onGifControlClick) resumes playback and
        // hides it again.
        if (gifReady && gifControlButton.getVisibility() == View.INVISIBLE) {
            pausePlayback();
            gifControlButton.setVisibility(View.VISIBLE);
        }
    }

    @OnTouch(R.id.viewVideo)
    boolean onVideoViewClick() {
        if (gifReady && gifControlButton.getVisibility() == View.INVISIBLE) {
            pausePlayback();
            gifControlButton.setVisibility(View.VISIBLE);
        }

        // Returning true consumes every touch event, so VideoView's own touch handling never runs.
        // Repeated events within one gesture are harmless because the visibility check fails once
        // the button is shown.
        return true;
    }

    @OnClick(R.id.gif_control)
    void onGifControlClick() {
        if (gifReady) {
            resumePlayback();
            gifControlButton.setVisibility(View.INVISIBLE);
        }
    }

    private void shareToApp(final int type, final String packageName) {
        // Network is checked first, so the retry snackbar can call this method again with the same
        // type and package.
        if (!appConfig.isNetworkAvailable()) {
            showNoNetwork(type, packageName);
            return;
        }

        // If the target app is not installed, the share stops here. What the user sees depends on
        // checkAppInstalled.
        if (!appConfig.checkAppInstalled(packageName))
            return;

        Intent share = new Intent(Intent.ACTION_SEND);
        if (fileFormat == FileFormat.GIF)
            share.setType("image/*");
        else
            share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TITLE, "");
        // The file is exposed as a content URI from FileProvider with authority package name +
        // ".provider". getUriForFile throws IllegalArgumentException if that provider's paths do
        // not cover the file. The read-grant flag lets the receiving app open the file.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(gifPath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage limits the intent to the chosen app, so the chooser lists only that app's
        // share targets.
        share.setPackage(packageName);
        // Request code 100 is the value onActivityResult checks for.
        startActivityForResult(Intent.createChooser(share, ""), 100);
    }

    @Override
    protected void onPause() {
        if (gifDialog != null && gifDialog.isShowing())
            gifDialog.dismiss();

        // progressHelper is created in initView, so onPause relies on onCreate having completed.
        progressHelper.dismiss();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showIfNeeded leaves it to the wrapper to decide whether to bring back the spinner that
        // onPause dismissed.
        progressHelper.showIfNeeded();
    }

    private void showUploadSuccess(String link) {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.app_share_upload_success, Snackbar.LENGTH_LONG);
        final String url = link;
        snackbar.setAction(R.string.app_common_label_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private void showUploadFailed(final int type) {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.app_share_upload_failed, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.app_common_label_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 2 and 7 select Imgur and Gifyu. For any other type, Retry only dismisses
                // the snackbar.
                if (type == 2) {
                    uploadToImgur();
                } else if (type == 7) {
                    uploadToGifyu();
                }
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private void showNoNetwork(final int type, final String packageName) {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.app_share_no_network, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.app_common_label_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null package marks an upload retry; otherwise the same app share is attempted
                // again.
                if (packageName == null) {
                    if (type == 2) {
                        uploadToImgur();
                    } else if (type == 7) {
                        uploadToGifyu();
                    }
                } else {
                    shareToApp(type, packageName);
                }
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private void uploadToImgur() {
        // After a previous success, the stored link is shown instead of uploading again.
        if (this.imgurUploaded) {
            showUploadSuccess(this.imgurLink);
        } else {
            if (!appConfig.isNetworkAvailable()) {
                showNoNetwork(2, null);
                return;
            }
            // The spinner is shown before the async call. Every callback path ends in
            // dismissAndReset, so the spinner does not stay up.
            progressHelper.show();
            MvpApp.getInstance().getGifApi().uploadImgur(gifPath, new Callback<ImgurResponse>() {
                @Override
                public void onResponse(Call<ImgurResponse> call, Response<ImgurResponse> response) {
                    // An HTTP failure (non-2xx) is handled apart from a 2xx reply whose body
                    // reports failure. Both end in the retry snackbar with type 2.
                    if (!response.isSuccessful()) {
                        Logger.logDebug("Upload failed. Code is " + response.code());
                        progressHelper.dismissAndReset();
                        showUploadFailed(2);
                        return;
                    }
                    if (response.body().getSuccess()) {
                        imgurUploaded = true;
                        imgurLink = response.body().getData().getLink();
                        showUploadSuccess(imgurLink);
                    } else {
                        showUploadFailed(2);
                    }
                    progressHelper.dismissAndReset();
                }

                @Override
                public void onFailure(Call<ImgurResponse> call, Throwable t) {
                    Logger.logError("upload failed: " + t.getMessage());
                    progressHelper.dismissAndReset();
                    showUploadFailed(2);
                }
            });
        }
    }

    private void uploadToGifyu() {
        if (this.gifyuUploaded) {
            showUploadSuccess(this.gifyuLink);
        } else {
            if (!appConfig.isNetworkAvailable()) {
                showNoNetwork(7, null);
                return;
            }
            progressHelper.show();
            MvpApp.getInstance().getGifApi().uploadGifyu(gifPath, new Callback<ImgbbResponse>() {
                @Override
                public void onResponse(Call<ImgbbResponse> call, Response<ImgbbResponse> response) {
                    if (!response.isSuccessful()) {
                        Logger.logDebug("Upload failed. Code is " + response.code());
                        progressHelper.dismissAndReset();
                        showUploadFailed(7);
                        return;
                    }
                    // Gifyu success is judged by the status code inside the response body, after
                    // the HTTP call itself succeeded.
                    if (response.body().getStatusCode() == 200) {
                        gifyuUploaded = true;
                        gifyuLink = response.body().getImage().getUrl();
                        showUploadSuccess(gifyuLink);
                    } else {
                        showUploadFailed(7);
                    }
                    progressHelper.dismissAndReset();
                }

                @Override
                public void onFailure(Call<ImgbbResponse> call, Throwable t) {
                    Logger.logError("upload failed: " + t.getMessage());
                    progressHelper.dismissAndReset();
                    showUploadFailed(7);
                }
            });
        }
    }

    private void notifyMediaScanner() {
        if (gifPath == null) return;
        // The file is registered three ways: through GalleryScanner, through a scan broadcast with
        // a file URI, and through MediaScannerConnection, whose callback only logs the result.
        GalleryScanner.addToMediaStore(this, new File(gifPath));
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(gifPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        MvpApp.getInstance().sendBroadcast(mediaScanIntent);

        MediaScannerConnection.scanFile(MvpApp.getInstance(), new String[] {gifPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Logger.logDebug("Scan: " + path + ", Uri: " + uri);
                    }
                }
        );
    }

    public void resumePlayback() {
        // Dispatches on fileFormat. The click handlers check gifReady first, so the drawable or
        // video is loaded before this runs.
        if (fileFormat == FileFormat.GIF) gifDrawable.start();
        else mVideoView.start();
    }

    public void pausePlayback() {
        if (fileFormat == FileFormat.GIF) gifDrawable.pause();
        else mVideoView.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the share chooser's result (code 100) can show the interstitial, and only while
        // adPending is set.
        if (requestCode == 100 && adPending) {
            InterstitialAdManager.showLoadedAd(adPlacement);
        }
    }

    private void loadGif() {
        // Decoding runs off the main thread. The drawable is handed to the view, and gifReady is
        // set, inside runOnUiThread, so views are touched only on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gifPath != null) {
                        gifDrawable = new GifDrawable(gifPath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGifView.setImageDrawable(gifDrawable);
                                // Hiding the control button marks the GIF as playing.
                                gifControlButton.setVisibility(View.INVISIBLE);
                                gifReady = true;
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any decoding error shows a broken-image toast and closes the screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareActivity.this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    private void loadVideo() {
        mVideoView.setVideoPath(gifPath);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video becomes ready but is not started here. seekTo(0) positions it at the
                // start, and the user starts it with the control button.
                gifReady = true;
                mVideoView.seekTo(0);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop.
                mVideoView.start();
            }
        });
    }

    private void setFormat(FileFormat format) {
        fileFormat = format;
        switch (format) {
            case MP4:
                // Each branch shows one player and hides the other before loading, so only the
                // view for the active format is visible.
                mGifView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                loadVideo();
                break;
            case GIF:
                mGifView.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
                loadGif();
                break;
        }
    }

    @OnClick(R.id.toolbar_done)
    public void onNewGifClicked() {
        if (gifDialog != null) {
            gifDialog.show();
        }
    }

    @OnClick(R.id.toolbar_delete)
    public void onDeleteClicked() {
        new MaterialDialog.Builder(this)
                .content(R.string.app_editor_delete_msg)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        // The file is deleted only after the user confirms, and then the screen
                        // closes.
                        appConfig.deleteFile(gifPath);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // gifDrawable is null for an MP4 or an undecoded GIF, and the catch absorbs the
            // resulting exception. recycle frees the decoded frame memory.
            gifDrawable.stop();
            gifDrawable.recycle();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSourceSelected(NewGifDialog.Source source) {
        switch (source) {
            case VIDEO_TO_GIF:
                // The gallery gets media type 0 for video-to-GIF and 1 for image-to-GIF. Boomerang
                // opens the camera instead.
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("fragment_arg_media_type", 0);
                startActivity(intent);
                break;
            case IMAGE_TO_GIF:
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("fragment_arg_media_type", 1);
                startActivity(intent);
                break;
            case BOOMERANG:
                startActivity(new Intent(this, CameraActivity.class));
                break;
        }
        // Every choice finishes this screen, so leaving the new flow does not return here.
        finish();
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // The cast assumes every grid entry is a ShareItem. The switch keys on its title string
        // resource, so an unmatched item does nothing.
        int res = ((ShareItem) shareOptions.get(position)).getTitleRes();
        switch (res) {
            case R.string.app_share_social_facebook:
                // The first argument is the type code. shareToApp uses it only to route a
                // no-network retry.
                shareToApp(3, "com.facebook.katana");
                break;
            case R.string.app_share_social_messenger:
                shareToApp(5, "com.facebook.orca");
                break;
            case R.string.app_share_social_whatsapp:
                shareToApp(6, "com.whatsapp");
                break;
            case R.string.app_share_social_instagram:
                shareToApp(4, "com.instagram.android");
                break;
            case R.string.app_share_social_kakao:
                shareToApp(10, "com.kakao.talk");
                break;
            case R.string.app_share_social_twitter:
                shareToApp(8, "com.twitter.android");
                break;
            case R.string.app_share_social_telegram:
                shareToApp(9, "org.telegram.messenger");
                break;
            case R.string.app_share_social_imgur:
                uploadToImgur();
                break;
            case R.string.app_share_social_gifyu:
                uploadToGifyu();
                break;
            case R.string.app_share_share_more:
                // "Share more" hands the path to ShareHelper for a general share.
                ShareHelper.shareFile(this, gifPath);
                break;
        }
    }

    private enum FileFormat {
        MP4, GIF,
    }
}
