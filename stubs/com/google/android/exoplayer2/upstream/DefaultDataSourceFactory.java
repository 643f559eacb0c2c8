// Stand-in for ExoPlayer's DefaultDataSourceFactory: MediaPlayer reads the media itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener<? super DataSource> listener) {
    }
}
