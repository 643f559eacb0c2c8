package com.obbemex.gifmedia;

/**
 * Notified of playback changes. onSeek receives the render index that playback moved to.
 */
public interface PlaybackListener {
    public void onPlay();
    public void onPause();
    public void onStop();
    public void onSeek(int renderIndex);
}
