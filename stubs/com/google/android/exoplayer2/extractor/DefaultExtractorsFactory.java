// Stand-in for ExoPlayer's DefaultExtractorsFactory: MediaPlayer demuxes by itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
