/*
 * Downloads a GIF to an output path chosen on the first attach and decodes it for the editor,
 * passing each result to the attached view. It plays two listener roles: as DownloadCallback
 * (onCompleted, onFailed, onProgress(long)) and as DecodeListener (onComplete, onError,
 * onProgress(int, int, int)).
 */
package com.obbemex.gifmaker.ui.tenor.activity.detail;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.helper.DownloadCallback;
import com.obbemex.gifmaker.helper.Downloader;
import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.external.export.DecodeListener;
import com.obbemex.gifmaker.ui.editor.external.export.ExternalLoader;
import com.obbemex.gifmaker.util.Logger;

import java.io.File;

public class TenorDetailPresenterImpl<V extends TenorDetailView> extends
        BasePresenter<V> implements
        DownloadCallback,
        DecodeListener, TenorDetailPresenter<V> {
    private Downloader downloader;
    private ExternalLoader decoder;
    private String filePath;
    private String directory;
    private String fileName;

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void attachView(V mvpView) {
        // The first attach picks the file path and the downloader; a later one (after a pause)
        // keeps them, so a running download reports its own path and can still be cancelled.
        super.attachView(mvpView);
        if (downloader == null) {
            filePath = MvpApp.getInstance().getAppConfig().createOutputPath("gif");
            // The path is split at the last separator: "/a/b/x.gif" gives directory "/a/b" and
            // fileName "x.gif".
            directory = filePath.substring(0, filePath.lastIndexOf(File.separator));
            fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.length());
            downloader = new Downloader(MvpApp.getInstance(), directory, this);
        }
        // Rebuilt on every attach with the view's current downloaded path, which is null before
        // any download; startEditing sets the path again before starting.
        decoder = new ExternalLoader(getView().getDownloadedPath(), this);
    }

    @Override
    public void startDownload(String url) {
        // fileName is passed for both of the downloader's name arguments.
        downloader.download(url, fileName, fileName);
    }

    @Override
    public void startEditing() {
        decoder.setPath(getView().getDownloadedPath());
        decoder.start();
    }

    @Override
    public void cancelDownload() {
        downloader.cancel();
    }

    @Override
    public void onComplete() {
        getView().onDecodeFinished();
    }

    @Override
    public void onError() {
        getView().onDecodeFailed();
    }

    @Override
    public void onProgress(int progress, int currentFrame, int
            totalFrames) {
        // The listener gives progress first and the view takes it last, so the order is changed
        // here.
        getView().onDecodeProgress(currentFrame, totalFrames, progress);
    }

    @Override
    public void onCompleted() {
        Logger.logDebug("Download completed");
        // Reports the path chosen at the first attach, which is where the downloader was told to
        // write.
        getView().onDownloadResult(true, filePath);
    }

    @Override
    public void onFailed() {
        getView().onDownloadResult(false, filePath);
    }

    @Override
    public void onProgress(long progress) {
        // The long progress is narrowed to int for the view.
        getView().onDownloadProgress((int)progress);
    }
}
