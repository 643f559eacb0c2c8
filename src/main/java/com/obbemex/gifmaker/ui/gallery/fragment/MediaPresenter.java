/*
 * Lists what MediaFragment asks of its presenter: scan albums, or one album's items, for a media
 * type, load one media path, and cancel that load.
 */
package com.obbemex.gifmaker.ui.gallery.fragment;

import com.obbemex.gifmaker.model.gif.Album;
import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface MediaPresenter<V extends MediaView> extends MvpPresenter<V> {

    void loadAlbums(int mediaType);

    void loadMedia(Album album, int mediaType);

    void startMediaLoad(String mediaPath);

    void cancel();
}
