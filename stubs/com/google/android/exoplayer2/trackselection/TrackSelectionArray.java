// Stand-in for ExoPlayer's TrackSelectionArray (the listener's argument type).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
