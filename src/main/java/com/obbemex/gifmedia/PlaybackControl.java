/*
 * Commands to start, pause and jump playback to a render index.
 */
package com.obbemex.gifmedia;

public interface PlaybackControl {
    public void play();
    public void pause();
    public void seek(int renderIndex);
}
