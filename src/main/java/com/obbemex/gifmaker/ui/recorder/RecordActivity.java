/*
 * Plays a saved recording in a loop and offers edit, share and delete actions for it. The file
 * path arrives in the "intent_key_movie_path" extra, the same key ScreenRecorder uses when it
 * opens this screen and that onEdit passes on to TrimActivity. Touching the video pauses it and
 * shows the gif_control overlay, and tapping the overlay resumes playback and hides it; both are
 * ignored until the player reports it is prepared. Deleting asks for confirmation, removes the
 * file, has the media scanner rescan its path and returns to MainActivity.
 */
package com.obbemex.gifmaker.ui.recorder;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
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
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.share.ShareHelper;
import com.obbemex.gifmaker.ui.trim.TrimActivity;
import com.obbemex.gifmaker.util.Logger;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.adContainer)
    ViewGroup mAdContainer;
    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.gif_control)
    ImageView mGifControl;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String videoPath;
    /**
     * Set only by the prepared listener; it guards the touch and overlay handlers so that pause
     * and start are never sent to an unprepared player.
     */
    private boolean videoPrepared;

    /*
     * Android Lifecycle
     * --------------------------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);

        readIntentExtras();
        initView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without the extra, videoPath stays null and is passed on as is to the player and to the
        // edit, share and delete actions.
        if (intent != null && intent.hasExtra("intent_key_movie_path")) {
            videoPath = intent.getStringExtra("intent_key_movie_path");
        }
    }

    /*
     * Init
     * --------------------------------------------------- */

    @Override
    protected void initView() {
        // Reset here so that the controls stay inert until the video has been prepared.
        videoPrepared = false;

        setSupportActionBar(mToolbar);
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Glide.with(this)
                .load(R.drawable.ic_gif_control)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mGifControl);

        mVideoView.setVideoPath(videoPath);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPrepared = true;
                // Seeking to 0 shows the first frame without starting playback; playback begins
                // only through playVideo.
                mVideoView.seekTo(0);
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the clip loop endlessly.
                playVideo();
            }
        });

    }

    /*
     * VideoView Controls
     * --------------------------------------------------- */

    @OnTouch(R.id.videoView)
    boolean onVideoViewClick() {
        // The touch listener fires for every motion event of a gesture, so the visibility check
        // lets only the first one pause; later events do nothing while the overlay shows.
        if (videoPrepared && mGifControl.getVisibility() != View.VISIBLE) {
            pauseVideo();
            mGifControl.setVisibility(View.VISIBLE);
        }
        // Returning true consumes every touch, whether or not it paused the video.
        return true;
    }

    @OnClick(R.id.gif_control)
    void onGifControlClick() {
        if (videoPrepared) {
            playVideo();
            mGifControl.setVisibility(View.INVISIBLE);
        }
    }

    public void playVideo() {
        mVideoView.start();
    }

    public void pauseVideo() {
        mVideoView.pause();
    }

    /*
     * Button Actions
     * --------------------------------------------------- */

    @OnClick(R.id.editBtn)
    public void onEdit() {
        Intent intent = new Intent(this, TrimActivity.class);
        intent.putExtra("intent_key_movie_path", videoPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.shareBtn)
    public void onShare() {
        ShareHelper.shareFile(this, videoPath);
    }

    @OnClick(R.id.deleteBtn)
    public void onDelete() {
        new MaterialDialog.Builder(this)
                .content(R.string.app_record_delete_msg)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The file is removed first, then its path is rescanned so the media store
                        // can drop its entry. The scan runs asynchronously and its callback only
                        // logs, so the screen moves on without waiting.
                        MvpApp.getInstance().getAppConfig().deleteFile(videoPath);
                        MediaScannerConnection.scanFile(
                                MvpApp.getInstance(),
                                new String[]{videoPath},
                                null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Logger.logDebug("Scan: " + path + ", Uri: " + uri);
                                    }
                                }
                        );

                        // MainActivity is started and this screen is finished because the shown
                        // recording no longer exists.
                        startActivity(new Intent(RecordActivity.this, MainActivity.class));
                        finish();
                    }
                }).show();
    }

}
