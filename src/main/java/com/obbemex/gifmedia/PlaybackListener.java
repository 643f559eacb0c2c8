package com.obbemex.gifmedia;

/**
 * Notified of playback changes. updateProgress shows the current position; onSeek receives the
 * position that playback moved to.
 */
public interface PlaybackListener {
    public void onPlaybackStarted();
    public void onPlaybackPaused();
    public void updateProgress();
    public void onSeek(int renderIndex);
}
