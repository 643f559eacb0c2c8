package com.obbemex.gifmaker.data;

import android.graphics.Bitmap;

import com.obbemex.gifmaker.imageloader.BaseImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's frame data: the frame cache of the image loader and the GIF files it made. A new
 * processing run clears the cache first and then tells the listeners to refresh.
 */
public class DataManager implements BaseImageLoader.OnCloseListener {
    private final BaseImageLoader frameCache;
    private final List<DataListener> listeners = new ArrayList<>();

    public DataManager(BaseImageLoader frameCache) {
        this.frameCache = frameCache;
        // Registered as the cache's close listener so that onClose reaches the listeners.
        frameCache.setListener(this);
    }

    public void addListener(DataListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Empties the frame cache in the background; the listeners refresh once it is empty. The
     * decoders take over the cache's close listener, so it is taken back first.
     */
    public void startProcessing() {
        frameCache.setListener(this);
        frameCache.closeCacheInBackground();
    }

    public void cancelProcessing() {
        frameCache.clearCacheInBackground();
    }

    public void cacheBitmap(String key, Bitmap bitmap) {
        frameCache.addBitmapToCache(key, bitmap);
    }

    /**
     * Deletes the GIF file.
     */
    public boolean removeGif(String path) {
        // False when the file does not exist or can't be deleted.
        return new File(path).delete();
    }

    @Override
    public void onClose() {
        // Copied under the lock so a listener may add or remove listeners from onRefresh, and the
        // callbacks run without holding the lock.
        List<DataListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (DataListener listener : copy) {
            listener.onRefresh();
        }
    }

    public interface DataListener {
        void onRefresh();
    }
}
