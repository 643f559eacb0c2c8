// Stand-in for ExoPlayer's DefaultBandwidthMeter: MediaPlayer measures nothing for it.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
