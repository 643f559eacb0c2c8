// Stand-in for ExoPlayer's DataSource and its Factory: MediaPlayer reads the media itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
