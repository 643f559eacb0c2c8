/*
 * Wraps one ImageCache built from a config and lets callers read and add bitmaps by key. Flush,
 * close, clear and destroy run on a background LoaderCommandTask chosen by an integer code.
 * Closing also notifies an optional OnCloseListener, which can be replaced after construction.
 * initCache must run before getBitmap or addBitmapToCache, since the cache is null until then and
 * after destroyCache.
 */
package com.obbemex.gifmaker.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.obbemex.bitmaploading.ImageCache;
import com.obbemex.bitmaploading.ImageCache.ImageCacheConfig;

public abstract class BaseImageLoader {
    private boolean exitTasksEarly = false;
    protected boolean pauseWork = false;
    private final Object pauseWorkLock = new Object();
    protected Resources resources;
    private OnCloseListener listener;
    private ImageCacheConfig cacheParams;
    private ImageCache cache;

    protected BaseImageLoader(Context context, OnCloseListener listener) {
        this.resources = context.getResources();
        this.listener = listener;
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh ImageCache and queues command 1, which flushes it, on the default
     * serial executor.
     */
    public void initCache(ImageCacheConfig cacheParams) {
        this.cacheParams = cacheParams;
        cache = new ImageCache(cacheParams);
        new LoaderCommandTask().execute(1);
    }

    public Bitmap getBitmap(String key) {
        return cache.getBitmap(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        cache.addBitmapToCache(key, bitmap);
    }

    protected void flushCache() {
        if (cache != null) {
            cache.flush();
        }
    }

    /**
     * The listener is notified even when there is no cache, and it runs on the background thread
     * that executed the command.
     */
    protected void closeCache() {
        if (cache != null) {
            cache.close();
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    protected void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    protected void destroyCache() {
        if (cache != null) {
            cache.destroy();
            cache = null;
        }
    }

    public void closeCacheInBackground() {
        // Close runs on the thread pool, so it does not wait behind other tasks on the serial
        // executor, while clear uses that serial executor.
        new LoaderCommandTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
    }

    public void clearCacheInBackground() {
        new LoaderCommandTask().execute(2);
    }

    protected class LoaderCommandTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            return executeCommand(params);
        }

        /**
         * Code 0 closes, 1 flushes, 2 clears and 3 destroys the cache; any other integer does
         * nothing.
         */
        protected Void executeCommand(Object... params) {
            switch ((Integer) params[0]) {
                case 0:
                    closeCache();
                    break;
                case 1:
                    flushCache();
                    break;
                case 2:
                    clearCache();
                    break;
                case 3:
                    destroyCache();
                    break;
            }
            return null;
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
