/*
 * Declares the callbacks the gallery presenter uses to read items and report progress.
 */
package com.obbemex.gifmaker.ui.gallery;

import com.obbemex.gifmaker.ui.base.MvpView;

import java.util.List;

public interface GalleryView extends MvpView {
    void showProgress(int progress, int num, int total);

    List<Object> getItems();

    void showEditor();
    void onFramesAdded();
}
