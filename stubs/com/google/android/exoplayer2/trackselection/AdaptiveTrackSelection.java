// Stand-in for ExoPlayer's AdaptiveTrackSelection.Factory: MediaPlayer adapts by itself.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
