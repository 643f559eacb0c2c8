// Stand-in for ExoPlayer's TrackGroupArray (the listener's argument type).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
