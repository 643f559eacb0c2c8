/*
 * Loads bitmaps into ImageViews off the main thread. On a cache miss, loadImage gives the view an
 * AsyncDrawable that shows loadingBitmap and weakly points to a new BitmapWorkerTask, then runs
 * that task on the thread pool. The task waits while work is paused, tries the cache, falls back
 * to the subclass's processBitmap, and stores the result. Back on the main thread it shows the
 * result only if the view still points to that same task. pauseWork and exitTasksEarly are shared
 * between callers and worker threads, and pauseWorkLock is used to wait on and wake paused
 * workers.
 */
package com.obbemex.bitmaploading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.obbemex.bitmaploading.ImageCache.ImageCacheConfig;

import java.lang.ref.WeakReference;

public abstract class ImageLoader {
    private boolean fadeIn = true;
    private boolean exitTasksEarly = false;
    protected boolean pauseWork = false;
    private final Object pauseWorkLock = new Object();
    protected Resources resources;

    private Bitmap loadingBitmap;

    private ImageCacheConfig imageCacheParams;
    private ImageCache imageCache;

    protected ImageLoader(Context context) {
        this.resources = context.getResources();
    }

    /**
     * A null data returns without touching the view or calling the listener. A cache hit sets the
     * drawable at once and reports success synchronously; on a miss, nothing new starts if the
     * view already has a task for equal data.
     */
    public void loadImage(Object data, ImageView imageView, OnLoadListener listener) {
        if (data == null) return;

        BitmapDrawable value = null;
        if (imageCache != null) {
            value = imageCache.getBitmapDrawable(String.valueOf(data));
        }

        if (value != null) {
            imageView.setImageDrawable(value);
            if (listener != null) {
                listener.onLoadFinished(true);
            }
        } else if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(data, imageView, listener);
            // The placeholder drawable lets later calls, and the task itself, find which task owns
            // this view, while holding that task only weakly.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
            imageView.setImageDrawable(asyncDrawable);

            // The thread pool lets several images load in parallel instead of queueing on
            // AsyncTask's default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void loadImage(Object data, ImageView imageView) {
        loadImage(data, imageView, null);
    }

    /**
     * Looks up or creates the cache through the fragment manager, then queues command 1, which
     * flushes the cache, on a background task.
     */
    public void initImageCache(FragmentManager fragmentManager, ImageCacheConfig cacheParams) {
        imageCacheParams = cacheParams;
        imageCache = ImageCache.findOrCreateCache(fragmentManager, imageCacheParams);
        new CacheCommandTask().execute(1);
    }

    /**
     * Also clears the pause, so workers blocked in the pause wait wake up, see exitTasksEarly and
     * skip both the cache read and processBitmap.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    protected ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Returns true when a new task should start: either no task is bound to the view, or the bound
     * task was for different or null data and has now been cancelled with interruption. Returns
     * false when equal data is already loading, so two loadImage calls for "a.png" on one view
     * start only one task.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.data;
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * A null view, a drawable that is not an AsyncDrawable, or a task already collected through
     * the weak reference all give null.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Runs on a worker thread; returning null ends the load with onLoadFinished(false).
     */
    protected abstract Bitmap processBitmap(Object data);

    private static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * With fadeIn, which this class sets true and never changes, the result cross-fades over 200
     * ms from a transparent layer, with the loading bitmap as the view background behind it;
     * otherwise the result is set directly.
     */
    private void fadeInDrawable(ImageView imageView, Drawable resultDrawable) {
        if (fadeIn) {
            // Transition drawable with a transparent drawable and the final drawable
            final TransitionDrawable td =
                    new TransitionDrawable(new Drawable[]{
                            new ColorDrawable(android.R.color.transparent),
                            resultDrawable});
            // Set background to loading bitmap
            imageView.setBackgroundDrawable(
                    new BitmapDrawable(resources, loadingBitmap));

            imageView.setImageDrawable(td);
            td.startTransition(200);
        } else {
            imageView.setImageDrawable(resultDrawable);
        }
    }

    /**
     * Setting false wakes every worker waiting on pauseWorkLock. Setting true makes workers that
     * have not yet passed the wait block until work is resumed.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!this.pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    protected void flushCache() {
        if (imageCache != null) {
            imageCache.flush();
        }
    }

    protected void closeCache() {
        if (imageCache != null) {
            imageCache.close();
        }
    }

    protected void clearCache() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    /**
     * Nulling the field makes later loads and cache commands skip the cache entirely.
     */
    protected void destroyCache() {
        if (imageCache != null) {
            imageCache.destroy();
            imageCache = null;
        }
    }

    /**
     * Each wrapper queues one CacheCommandTask on the default executor; command 3, destroy, has no
     * wrapper here.
     */
    public void closeCacheInBackground() {
        new CacheCommandTask().execute(0);
    }

    public void flushCacheInBackground() {
        new CacheCommandTask().execute(1);
    }

    public void clearCacheInBackground() {
        new CacheCommandTask().execute(2);
    }

    protected class CacheCommandTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            return executeCommand(params);
        }

        /**
         * Code 0 closes, 1 flushes, 2 clears and 3 destroys the cache; any other integer does
         * nothing, and a non-Integer first argument fails the cast.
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

    public interface OnLoadListener {
        void onLoadFinished(boolean success);
    }

    /**
     * Loads one data item for one view. It keeps the view only weakly, so a discarded view can be
     * collected while the task runs.
     */
    private class BitmapWorkerTask extends AsyncTask<Void, Void, BitmapDrawable> {
        private Object data;
        private final WeakReference<ImageView> imageViewReference;
        private final OnLoadListener listener;

        public BitmapWorkerTask(Object data, ImageView imageView, OnLoadListener listener) {
            this.data = data;
            imageViewReference = new WeakReference<>(imageView);
            this.listener = listener;
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            final String dataString = String.valueOf(data);
            Bitmap bitmap = null;
            BitmapDrawable drawable = null;

            // Wait here if work is paused and the task is not cancelled
            synchronized (pauseWorkLock) {
                // The loop re-checks after every wakeup, because notifyAll comes from both resume
                // and cancellation. An interrupt, as from cancel(true), is swallowed, and
                // isCancelled is tested again.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseWorkLock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            // Each stage is skipped when the task is cancelled, the view was collected or now
            // belongs to another task, or tasks are exiting early.
            if (imageCache != null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly) {
                bitmap = imageCache.getBitmap(dataString);
            }

            // If the bitmap was not found in the cache, process it
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly) {
                bitmap = processBitmap(data);
            }

            if (bitmap != null) {
                // On older platforms the RecyclingBitmapDrawable counts its cache and display
                // references, so its bitmap can be recycled once neither is left.
                if (ImageUtils.hasHoneycomb()) {
                    drawable = new BitmapDrawable(resources, bitmap);
                } else {
                    // Running on Gingerbread or older, so wrap in a RecyclingBitmapDrawable
                    drawable = new RecyclingBitmapDrawable(resources, bitmap);
                }

                // The drawable is cached even if the view was detached after decoding, so a later
                // request for the same key can reuse it.
                if (imageCache != null) {
                    imageCache.addBitmapToCache(dataString, drawable);
                }
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable value) {
            // Cancelled or exiting-early results are dropped. success is true only when a view
            // still bound to this task receives the drawable, and the listener hears the outcome
            // either way.
            BitmapDrawable result = value;
            if (isCancelled() || exitTasksEarly) {
                result = null;
            }

            boolean success = false;
            final ImageView imageView = getAttachedImageView();
            if (result != null && imageView != null) {
                success = true;
                fadeInDrawable(imageView, result);
            }

            if (listener != null) {
                listener.onLoadFinished(success);
            }
        }

        @Override
        protected void onCancelled(BitmapDrawable value) {
            super.onCancelled(value);
            // Wakes every thread waiting on pauseWorkLock so it re-checks its state.
            synchronized (pauseWorkLock) {
                pauseWorkLock.notifyAll();
            }
        }

        /**
         * Returns the view only while it is alive and its current AsyncDrawable points back to
         * this task. A view reused for other data gives null, so a stale result never replaces the
         * newer image.
         */
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }
    }
}
