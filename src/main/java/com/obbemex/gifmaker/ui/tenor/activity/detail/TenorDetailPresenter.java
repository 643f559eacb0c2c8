/*
 * The work the detail screen asks of its presenter: download a URL, cancel that download, and
 * decode the downloaded file for editing.
 */
package com.obbemex.gifmaker.ui.tenor.activity.detail;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface TenorDetailPresenter<V extends TenorDetailView> extends MvpPresenter<V> {
    void startEditing();
    void startDownload(String url);
    void cancelDownload();
}
