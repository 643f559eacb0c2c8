package com.obbemex.gifmaker.gif.frame;

import android.graphics.Bitmap;

/**
 * Frame source for GIF playback, with a fixed output size.
 */
public interface GifFrameController {
    void setSize(int outputWidth, int outputHeight);

    /**
     * Get bitmap at time
     */
    Bitmap getFrameBitmap(long time);

    void setFrameIndex(int index);

    void stop();

    boolean isReady();

    int getHeight();
    int getWidth();


    int getFrameCount();


    /**
     * Get index of current frame
     * @return index
     */
    int getCurrentFrame();

}
