/*
 * Downloads one URL at a time into a folder and reports the outcome on the main thread. download
 * cancels any earlier call and enqueues an OkHttp request; the response is streamed to the part
 * file by save, which posts a progress value each time the whole percent changes. The part file is
 * then renamed to the target. finish deletes the part file on failure and posts exactly one
 * completed or failed callback unless the call was cancelled. The call field is the only state
 * shared between download and cancel.
 */
package com.obbemex.gifmaker.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obbemex.gifmaker.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file of one folder in the background and reports to its callback on the
 * main thread.
 */
public class Downloader {
    /**
     * One client is shared by every Downloader, so all of them reuse its connection pool and
     * dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String directory;
    private final DownloadCallback callback;
    private final Handler mainHandler;
    private Call call;

    public Downloader(Context context, String directory, DownloadCallback callback) {
        this.directory = directory;
        this.callback = callback;
        // OkHttp runs its callbacks on its own threads, so every callback event is posted through
        // this handler onto the main looper.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * The bytes are written to partName while loading, then the file is renamed to fileName; a
     * failed or cancelled download leaves no file.
     */
    public void download(String url, final String fileName, final String partName) {
        // Only the latest call is kept; an earlier one is cancelled, so its own finish sees
        // isCanceled and stays silent.
        cancel();
        new File(directory).mkdirs();
        final File part = new File(directory, partName);
        final File target = new File(directory, fileName);
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logError("Download failed: " + e.getMessage());
                finish(call, part, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                try {
                    // save returns false when the call is cancelled mid-stream, so a cancelled
                    // body counts as a failure and its part file is deleted.
                    success = response.isSuccessful() && save(call, response.body(), part);
                    // When partName equals fileName there is nothing to rename; a failed renameTo
                    // makes the download a failure.
                    success = success && (part.equals(target) || part.renameTo(target));
                } catch (IOException e) {
                    Logger.logError("Download failed: " + e.getMessage());
                } finally {
                    // Closing in finally releases the connection even when save throws.
                    response.close();
                }
                // finish is given the callback's own call, not the field, because the field may
                // already point at a newer download.
                finish(call, part, success);
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private boolean save(Call call, ResponseBody body, File file) throws IOException {
        // contentLength is -1 when the server sends no length, so progress then stays at 0 and is
        // posted once.
        long total = body.contentLength();
        long loaded = 0;
        long lastPercent = -1;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (call.isCanceled()) {
                    return false;
                }
                out.write(buffer, 0, read);
                loaded += read;
                // For example, total 20000: after 8192 bytes this is 40, after 16384 it is 81 and
                // at 20000 it is 100.
                final long percent = total > 0 ? loaded * 100 / total : 0;
                // Reporting only on a change posts at most 101 progress events, however many
                // chunks arrive.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent);
                        }
                    });
                }
            }
            return true;
        } finally {
            out.close();
        }
    }

    private void finish(Call call, File part, final boolean success) {
        if (!success) {
            part.delete();
        }
        // A cancelled download is not reported.
        if (call.isCanceled()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onCompleted();
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
