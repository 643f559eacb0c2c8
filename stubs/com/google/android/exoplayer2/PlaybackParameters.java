// Stand-in for ExoPlayer's PlaybackParameters (the listener's argument type).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
