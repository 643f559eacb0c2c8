/*
 * Hands image list requests to the ImageListSource it was given and returns that source's
 * Observable as it is.
 */
package com.obbemex.gifmaker.ui.gallery.loader;

import com.obbemex.gifmaker.ui.gallery.source.ImageListSource;

import io.reactivex.Observable;

import java.util.List;

/**
 * 图片列表拉取业务逻辑处理类。
 */
public class AlbumLoader {

    private ImageListSource source;

    /**
     * Instantiates a new image list interactor.
     */
    public AlbumLoader(ImageListSource src) {
        source = src;
    }

    /**
     * 根据数据源拉取图片列表。
     */
    public Observable<List<Object>> loadMedia() {
        return source.loadImageList();
    }

}
