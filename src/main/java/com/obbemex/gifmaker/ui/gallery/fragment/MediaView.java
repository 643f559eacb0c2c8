/*
 * Callbacks the presenter uses to drive the gallery fragment: album and media lists, loader
 * progress, and the end of a load by success or error.
 */
package com.obbemex.gifmaker.ui.gallery.fragment;

import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.MvpView;

import java.util.List;

public interface MediaView extends MvpView {
    /**
     * MediaFragment shows min on its main bar and current and total as frame progress.
     */
    void updateProgress(int min, int current, int total);

    void showAlbums(List<Object> mediaList);

    void finishSelection();

    void showError();

    void showMedia(List<GifItem> result);
}
