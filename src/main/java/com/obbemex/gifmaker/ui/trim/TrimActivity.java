/*
 * Plays a chosen video and lets the user pick a range to turn into frames. The path comes from an
 * intent extra or from a VIEW or SEND intent's URI; without one the screen closes. A TrimFragment,
 * or on request a TrimCustomFragment, fills the tool area, and trimFragment gets this activity as
 * its player, whose methods map onto the VideoView. A MediaMetadataRetriever supplies still
 * frames. Done stops the player and asks the presenter to process the range, which reports
 * progress through setTrimRange and ends in trimVideo or showError.
 */
package com.obbemex.gifmaker.ui.trim;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.setting.SettingActivity;
import com.obbemex.gifmaker.ui.trim.fragment.TrimCustomFragment;
import com.obbemex.gifmaker.ui.trim.fragment.TrimFragment;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.helper.AppConfig;

import java.io.File;

public class TrimActivity extends BaseActivity
        implements DialogInterface.OnCancelListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        TrimView {
    @BindView(R.id.adContainer)
    ViewGroup mAdContainerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.containerVideo)
    FrameLayout videoContainer;
    @BindView(R.id.viewVideo)
    VideoView mVideoView;
    @BindView(R.id.viewVideoController)
    ImageView videoControlBtn;
    TrimPresenter<TrimView> presenter;
    private NativeAdController adLoader;
    private String moviePath;
    private ProgressDialogWrapper progressDialog;
    /**
     * Video size from onPrepared. It stays 0 until then, which makes updateVideoLayout do nothing.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Set when the player was stopped on purpose, by Done or a cancelled dialog. The next
     * onPrepared then seeks to the range start instead of doing the usual first-load seek, and
     * onPause skips stop while it is set.
     */
    private boolean isSeekPending = false;
    TrimFragment trimFragment;
    /**
     * Size of the video container, measured once on the first layout pass.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;
    TrimCustomFragment customTrimFragment = null;
    private boolean isInitialSeekDone = false;
    /**
     * initView points it at moviePath, and getFrameBitmap reads frames from it.
     */
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        ButterKnife.bind(this);
        // Get presenter from factory
        presenter = FragmentFactory.getInstance().createTrimPresenter();
        // Attach view to presenter
        presenter.attachView(this);

        readIntentMoviePath();

        initView();
        setupAd();
    }

    private void setupAd(){
        adLoader = new NativeAdController(this, mAdContainerView, "YOUR_FACEBOOK_PLACEMENT_ID", R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
        adLoader.loadAdWithPriority(2, null);
    }

    /**
     * The intent extra path is read first. A VIEW or SEND action overrides it with a path resolved
     * from the intent's data URI or, failing that, from its EXTRA_STREAM. A URI that cannot be
     * resolved leaves moviePath null, and initView then closes the screen.
     */
    private void readIntentMoviePath() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_movie_path")) {
            moviePath = intent.getStringExtra("intent_key_movie_path");
        }

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_VIEW) || intent.getAction().equals(Intent.ACTION_SEND) ) {
                // This local Uri shadows the field, hence this.moviePath below.
                Uri moviePath = intent.getData();
                if (moviePath == null && intent.getExtras() != null) {
                    moviePath = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                }
                if (moviePath == null) {
                    // With no URI at all the screen closes at once.
                    finish();
                    return;
                }
                try {
                    this.moviePath = AppConfig.getRealPathFromUri(this, moviePath);
                } catch (Exception e) {
                    this.moviePath = null;
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Covers both a missing extra and a URI that could not be resolved.
        if (moviePath == null) {
            finish();
            return;
        }

       try {
           // Any failure here is ignored; playback still goes through the VideoView.
           metadataRetriever.setDataSource(moviePath);
       }catch (Exception e){

       }
        trimFragment = new TrimFragment();
        trimFragment.setFrameMode(false);
        customTrimFragment = new TrimCustomFragment();
        customTrimFragment.setActivity(this);

        trimFragment.setSourcePath(moviePath);
        // Passing true shows trimFragment in the tool container.
        showFragment(true);
        // Replace toolbar
        setSupportActionBar(mToolbar);
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Init video view
        mVideoView.setVideoURI(Uri.fromFile(new File(moviePath)));
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);

        progressDialog = new ProgressDialogWrapper(this, getString(R.string.app_common_label_processing),
                100, ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnCancelListener(this);

        // The container size is known only after layout; the listener removes itself so it runs
        // once.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerWidth = videoContainer.getWidth();
                containerHeight = videoContainer.getHeight();
                updateVideoLayout();

            }
        });

    }

    @OnClick(R.id.toolbar_done)
    public void onApply() {
        pausePlaybackForSeek();
        progressDialog.show();
        // The presenter reports back through setTrimRange, trimVideo and showError.
        presenter.showTrimmer();
    }

    @Override
    public void setTrimRange(int progress, int frame, int total) {
        // progress is measured against the dialog's maximum of 100, set in initView.
        progressDialog.setProgress(progress);
        progressDialog.setFrameProgress(frame, total);
    }

    @Override
    public void trimVideo() {
        progressDialog.dismissAndReset();
        // A new project continues in the editor with this screen left open. Any other mode returns
        // RESULT_OK to the caller and closes.
        if(EditorState.getInstance().getMode()== EditorState.OpenMode.CREATE_NEW)
            startActivity(new Intent(this, EditorActivity.class));
        else{
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showError() {
        progressDialog.dismissAndReset();
        Toast.makeText(this, R.string.app_error_video_not_support, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getVideoPath() {
        return moviePath;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Fits the video into the container while keeping its aspect ratio. It runs from both
     * onPrepared and the first layout pass because either can come first, and does nothing until
     * the video size is known.
     */
    private void updateVideoLayout() {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float videoRatio = videoWidth * 1.f / videoHeight;
        float containerRatio = containerWidth * 1.f / containerHeight;
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        // Example: a 1920x1080 video (ratio 1.78) in a 1080x1200 container (0.9) is wider, so
        // width fills and height = 1080 / 1.78 ≈ 607. A 720x1280 video (0.5625) gets full height
        // and width = 1200 * 0.5625 = 675.
        if (videoRatio > containerRatio) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (containerWidth / videoRatio);
        } else {
            params.width = (int) (containerHeight * videoRatio);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mVideoView.setLayoutParams(params);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        updateVideoLayout();
        // A duration of 0 is treated as an unplayable video and closes the screen.
        if (mp.getDuration() == 0) {
            Toast.makeText(this, R.string.app_error_video_not_support, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // After a deliberate stop, playback resumes at the range start.
            if (isSeekPending) {
                mVideoView.seekTo(trimFragment.getTrimStart());
                isSeekPending = false;
            } else {
                // The first prepare registers this activity as trimFragment's player and shows the
                // frame 100 ms in. Later prepares go to 100 ms past the range start.
                if(trimFragment.getPlayer()==null) {
                    trimFragment.setPlayer(this);
                    mVideoView.seekTo(100);
                    isInitialSeekDone = true;
                }else
                    mVideoView.seekTo(trimFragment.getTrimStart()+100);
            }
        }
    }

    @OnClick(R.id.containerVideo)
    void onVideoViewClick() {
        // The click only reveals the control button; it never hides it.
        if (videoControlBtn.getVisibility() == View.INVISIBLE) {
            videoControlBtn.setVisibility(View.VISIBLE);
        }
    }

    public void startPlayback() {
        if (!mVideoView.isPlaying()) {
            trimFragment.updatePlayhead();
            mVideoView.start();
            trimFragment.updatePlayhead();
            trimFragment.setSliderActive(true);
            videoControlBtn.setImageResource(R.drawable.ic_pause_white_24dp);
        }
    }

    @Override
    public void stop() {
        // Pausing keeps the position, unlike stopPlayback in pausePlaybackForSeek; the slider is
        // deactivated and the icon turns back to play.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            trimFragment.setSliderActive(false);
            videoControlBtn.setImageResource(R.drawable.ic_play_white_24dp);
        }
    }

    @Override
    public void seekTo(int pos) {
        mVideoView.seekTo(pos);
    }

    /**
     * Returns the playback position in ms.
     */
    @Override
    public int getPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * Returns the duration in ms.
     */
    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public Bitmap getFrameBitmap(long cur) {
        // cur is in milliseconds and getFrameAtTime takes microseconds, so 1500 ms becomes
        // 1,500,000.
        return metadataRetriever.getFrameAtTime(cur*1000);
    }

    @Override
    public int getRangeStart() {
        return trimFragment.getTrimStart();
    }

    @Override
    public int getRangeEnd() {
        return trimFragment.getTrimEnd();
    }

    @Override
    public void setRange(int s, int e) {
        trimFragment.setRange(s, e);
    }

    void pausePlaybackForSeek() {
        // stopPlayback releases the player, so the video must be set again before it can play.
        mVideoView.stopPlayback();
        isSeekPending = true;
    }

    @OnClick(R.id.viewVideoController)
    public void onControlClick() {
        if (mVideoView.isPlaying()) {
            stop();
        } else {
            startPlayback();
            // After starting, the playhead is synced to the position playback starts from.
            trimFragment.setPlayhead(mVideoView.getCurrentPosition());
        }
    }

    /*******
     * Callback
     ************/
    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of the video, playback rewinds to the range start and the button shows play
        // again.
        mVideoView.seekTo(trimFragment.getTrimStart());
        videoControlBtn.setImageResource(R.drawable.ic_play_white_24dp);
        trimFragment.updatePlayhead();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The view is dropped before finishing; onPause checks for null because of this.
        mVideoView = null;
        Toast.makeText(this, R.string.app_error_video_not_support, Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.logDebug("Trim back");
        progressDialog.dismissAndReset();
        presenter.clearFrames();
        mVideoView.setVideoURI(Uri.fromFile(new File(moviePath)));
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        isSeekPending = true;
    }
    @OnClick(R.id.trim_hint)
    void onHintClick() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.custrom_trim)
    void onCustomTrimClick() {
         // Passing false swaps the custom trim fragment into the tool container.
         showFragment(false);
    }
    /***** Activity lifecycle **/
    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.showIfNeeded();
        presenter.destroy();
    }

    @Override
    protected void onPause() {
        progressDialog.dismiss();
        presenter.detachView();
        // The null check covers onError. While a seek is pending, the player is already stopped.
        if (mVideoView != null && !isSeekPending) {
            stop();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Failures from stop are ignored here.
        try {
            stop();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // trimFragment is null when initView closed the screen early, so failures here are
        // ignored.
        try {
            trimFragment.resetSlider();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    public void showFragment(boolean mode) {
        EditorFragment fragment = null;
        if(mode)
            fragment=trimFragment;
        else
            fragment=customTrimFragment;
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.toolContainer, fragment)
                .commitAllowingStateLoss();
    }
}
