// Stand-in for ExoPlayer's SimpleExoPlayer: a small player over android.media.MediaPlayer that
// plays an ExtractorMediaSource's Uri, loops when the repeat mode asks and reports its states and
// errors to the listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only onPlayerStateChanged, onPlayerError and onRepeatModeChanged are ever called on the
 * listeners here, while ExoPlayer also reports timeline, track, loading, discontinuity and
 * playback-parameter changes.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        setState(playbackState, true);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
        // Listeners are told of every call, even one that leaves the mode as it was, while
        // ExoPlayer notifies them only when the mode actually changes.
        for (EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playWhenReady) {
                    mp.start();
                }
                setState(STATE_READY, false);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mp.isLooping()) {
                    setState(STATE_ENDED, false);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new IOException("MediaPlayer error " + what + "/" + extra));
                return true;
            }
        });
        try {
            // Only an ExtractorMediaSource can be played here: any other source fails this cast,
            // and the catch below reports it to the listeners as a player error.
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).getUri());
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            setState(STATE_BUFFERING, false);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        listeners.clear();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = STATE_IDLE;
    }

    private void fail(IOException cause) {
        releaseMediaPlayer();
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE, true);
    }

    private void setState(int state, boolean force) {
        if (state == playbackState && !force) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
