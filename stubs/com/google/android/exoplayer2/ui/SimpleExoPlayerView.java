// Stand-in for ExoPlayer's SimpleExoPlayerView: a surface the player draws its video on, with no
// control bar.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;
    private boolean surfaceReady;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // The surface fills the frame whatever the video's shape, while ExoPlayer's view keeps the
        // video's aspect ratio.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(null);
        }
        this.player = player;
        if (player != null && surfaceReady) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    /** There is no control bar to hide. */
    public void hideController() {
    }

    /** There is no control bar to show. */
    public void setControllerAutoShow(boolean controllerAutoShow) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }
}
