package com.obbemex.gifmaker.helper;

/**
 * Events of one Downloader run, on the main thread.
 */
public interface DownloadCallback {
    /**
     * Called once the file has its final name.
     */
    void onCompleted();

    /**
     * Also for HTTP errors and failed renames; never for a cancelled download.
     */
    void onFailed();

    /**
     * @param progress percent loaded, 0 to 100
     */
    void onProgress(long progress);
}
