/*
 * The callbacks the presenter uses to report download and decode results and progress, plus
 * getDownloadedPath, which the presenter reads to point the decoder at the file.
 */
package com.obbemex.gifmaker.ui.tenor.activity.detail;

import com.obbemex.gifmaker.ui.base.MvpView;

public interface TenorDetailView extends MvpView {
    void onDownloadResult(boolean complete, String filePath);
    void onDownloadProgress(int progress);
    String getDownloadedPath();
    void onDecodeFinished();
    void onDecodeFailed();
    void onDecodeProgress(int currentFrame, int totalFrames, int progress);
}
