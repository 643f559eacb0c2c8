// Stand-in for ExoPlayer's ExtractorsFactory: MediaPlayer demuxes by itself.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
