/*
 * Supplies the image list as a reactive Observable.
 */
package com.obbemex.gifmaker.ui.gallery.source;

import io.reactivex.Observable;

import java.util.List;

/**
 * 图片列表数据源接口，主要负责加载获取图片列表。
 */
public interface ImageListSource {
    Observable<List<Object>> loadImageList();
}
