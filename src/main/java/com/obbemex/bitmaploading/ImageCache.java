package com.obbemex.bitmaploading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

/**
 * Memory cache of bitmaps by key, sized as a share of the app's memory. Callers recycle the
 * bitmaps they put and get, so a put stores a copy and a get hands out a copy.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";
    private LruCache<String, BitmapDrawable> memoryCache;
    private final ImageCacheConfig config;

    public ImageCache(ImageCacheConfig config) {
        this.config = config;
        // memCacheSize is in kilobytes, the unit sizeOf returns.
        memoryCache = new LruCache<String, BitmapDrawable>(config.memCacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                // This runs on eviction, on replacement under the same key and on evictAll, and
                // clears the flag set by addBitmapToCache.
                if (oldValue instanceof RecyclingBitmapDrawable) {
                    ((RecyclingBitmapDrawable) oldValue).setCached(false);
                }
            }

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Kilobytes, at least 1, so a 500-byte bitmap still counts as 1 and 3000 bytes
                // count as 2.
                return Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    /**
     * The cache kept in a retained fragment of the fragment manager, so it outlives a
     * configuration change; made on first use.
     */
    public static ImageCache findOrCreateCache(FragmentManager fragmentManager, ImageCacheConfig config) {
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            // commitAllowingStateLoss keeps this from throwing when called after the activity
            // saved its state.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        // A fragment restored from saved state comes back with a null cache, since the field is
        // not saved.
        if (fragment.cache == null) {
            fragment.cache = new ImageCache(config);
        }
        return fragment.cache;
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // A bitmap with no known config is copied as ARGB_8888; the caller may then recycle its
        // own bitmap.
        Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        addBitmapToCache(key, new BitmapDrawable(config.context.getResources(), copy));
    }

    public void addBitmapToCache(String key, BitmapDrawable drawable) {
        if (key == null || drawable == null) {
            return;
        }
        // The flag tells the drawable that the cache holds it; entryRemoved clears it again.
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setCached(true);
        }
        // This overload stores the drawable itself, not a copy.
        memoryCache.put(key, drawable);
    }

    /**
     * A copy of the cached bitmap, or null when the key is not cached.
     */
    public Bitmap getBitmap(String key) {
        BitmapDrawable drawable = getBitmapDrawable(key);
        // A recycled bitmap counts as a miss, so the caller decodes again.
        if (drawable == null || drawable.getBitmap() == null || drawable.getBitmap().isRecycled()) {
            return null;
        }
        Bitmap bitmap = drawable.getBitmap();
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    public BitmapDrawable getBitmapDrawable(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    /**
     * Drops the least used entries until the cache fits its size again.
     */
    public void flush() {
        memoryCache.trimToSize(config.memCacheSize);
    }

    /**
     * Ends the current use of the cache: its entries are released.
     */
    public void close() {
        // evictAll runs entryRemoved for each entry; close, clear and destroy all do the same.
        memoryCache.evictAll();
    }

    public void clear() {
        memoryCache.evictAll();
    }

    public void destroy() {
        memoryCache.evictAll();
    }

    /**
     * Settings of one cache.
     */
    public static class ImageCacheConfig {
        /**
         * Used when setMemCacheSizePercent is never called.
         */
        private static final int DEFAULT_MEM_CACHE_SIZE = 5 * 1024; // KB
        final Context context;
        int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        /** Every cache of the app keeps memory only; callers turn this off. */
        public boolean diskCacheEnabled = false;

        /** uniqueName names the cache; a memory cache needs no folder for it. */
        public ImageCacheConfig(Context context, String uniqueName) {
            // The application context keeps the retained cache from holding an activity.
            this.context = context.getApplicationContext();
        }

        /**
         * Sizes the memory cache as a share (0.01 to 0.8) of the app's maximum memory.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            // E.g. 0.25 of a 268435456-byte heap gives 65536 KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    /**
     * Holds the cache across configuration changes.
     */
    public static class RetainFragment extends Fragment {
        ImageCache cache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps this instance, and its cache field, across activity recreation.
            setRetainInstance(true);
        }
    }
}
