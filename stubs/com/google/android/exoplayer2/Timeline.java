// Stand-in for ExoPlayer's Timeline (the listener's argument type) and its Window.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final class Window {
    }
}
