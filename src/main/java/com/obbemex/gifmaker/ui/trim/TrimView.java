/*
 * Screen contract the trim presenter drives: it receives progress, completion and errors, and
 * supplies the video's path and pixel size.
 */
package com.obbemex.gifmaker.ui.trim;

import com.obbemex.gifmaker.gif.frame.GifFrameController;
import com.obbemex.gifmaker.ui.base.MvpView;

public interface TrimView extends GifFrameController, MvpView {
    void setTrimRange(int progress, int frame, int total);
    void trimVideo();
    void showError();
    String getVideoPath();
    int getVideoWidth();
    int getVideoHeight();
}
