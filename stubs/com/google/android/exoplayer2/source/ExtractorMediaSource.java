// Stand-in for ExoPlayer's ExtractorMediaSource: a media file at a Uri, which the
// MediaPlayer-backed SimpleExoPlayer reads and demuxes itself.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        // Keeps the Uri only; other arguments are ignored.
        this.uri = uri;
    }

    /** The stand-in's own accessor: the Uri the player opens. */
    public Uri getUri() {
        return uri;
    }

    public interface EventListener {
    }
}
