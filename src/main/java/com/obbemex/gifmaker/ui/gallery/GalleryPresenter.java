/*
 * Presenter contract for the gallery screen: start or cancel processing of the picked media.
 */
package com.obbemex.gifmaker.ui.gallery;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface GalleryPresenter<V extends GalleryView> extends MvpPresenter<V> {

    void startProcessing();

    void cancelProcessing();
}
