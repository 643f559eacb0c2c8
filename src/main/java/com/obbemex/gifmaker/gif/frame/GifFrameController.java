package com.obbemex.gifmaker.gif.frame;

import android.graphics.Bitmap;

/**
 * Frame source for GIF playback, with a selected range.
 */
public interface GifFrameController {
    void setRange(int start, int end);

    /**
     * Get bitmap at time
     */
    Bitmap getFrameBitmap(long time);

    void seekTo(int position);

    void stop();

    boolean isPlaying();

    int getDuration();
    int getPosition();


    int getRangeStart();


    /**
     * Get end of the selected range
     * @return range end
     */
    int getRangeEnd();

}
