package com.obbemex.gifmedia;

/**
 * The playback clock's callbacks: a tick while playing, the stop, and a seek to a time in ms.
 */
public interface FrameListener {
    void onTick();

    void onStopped();

    void onSeekTo(int ms);
}
