/*
 * Operations the preview screen asks of its presenter: start one of three exports or a delete,
 * cancel, and read export results.
 */
package com.obbemex.gifmaker.ui.single_gif_preview;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface SingleGifPresenter<V extends SingleGifView> extends MvpPresenter<V> {

    void saveAsGif();

    void saveAsFrames();

    ArrayList<String> getImagePaths();

    String getSharePath();

    void saveAsVideo();

    void deleteGif();

    void cancelProcessing();
}
