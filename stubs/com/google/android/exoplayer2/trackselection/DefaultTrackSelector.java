// Stand-in for ExoPlayer's DefaultTrackSelector: MediaPlayer picks the tracks itself.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
