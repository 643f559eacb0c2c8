/*
 * Checks the bitmap cache that frames pass through. Stored frames must come back as separate
 * copies a caller may recycle, and missing or cleared keys must give null. Starting the data
 * manager's processing must empty the cache before any listener hears a refresh. A scaled decode
 * must give the requested size. The second test reaches the cache through the MvpApp singleton, so
 * it shares that state with anything else using the app object.
 */
package com.obbemex.gifmaker.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obbemex.bitmaploading.BitmapUtils;
import com.obbemex.bitmaploading.ImageCache;
import com.obbemex.bitmaploading.ImageCache.ImageCacheConfig;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The frame cache the gallery fills and the editor reads: callers recycle what they put and get.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameCacheRulesTest {

    @Test
    public void cacheStoresAndHandsOutCopies() {
        // Each test builds its own cache on a directory named "test_cache", with a memory share of
        // 0.1.
        ImageCacheConfig config = new ImageCacheConfig(RuntimeEnvironment.getApplication(), "test_cache");
        config.setMemCacheSizePercent(0.1f);
        ImageCache cache = new ImageCache(config);
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);

        cache.addBitmapToCache("frame0", frame);
        // The original is recycled at once. If the cache held that same object, the getPixel below
        // would throw on a recycled bitmap, so the red read proves the cache kept its own pixels.
        frame.recycle();
        Bitmap first = cache.getBitmap("frame0");
        assertEquals(Color.RED, first.getPixel(1, 1));
        // Recycling the first copy must not spoil the entry. A second get still returns a live
        // 4-pixel-wide bitmap, so each get hands out a fresh bitmap that the caller owns.
        first.recycle();
        Bitmap second = cache.getBitmap("frame0");
        assertFalse(second.isRecycled());
        assertEquals(4, second.getWidth());

        // An unknown key gives null rather than an exception. After clear, a key that was stored
        // gives null too.
        assertNull(cache.getBitmap("missing"));
        cache.clear();
        assertNull(cache.getBitmap("frame0"));
    }

    @Test
    public void startProcessingEmptiesTheFrameCacheThenRefreshes() throws Exception {
        // Both the data manager and the image loader are app-wide singletons. The 2x2 frame is
        // cached through one and must be visible through the other before processing starts.
        DataManager data = MvpApp.getInstance().getDataManager();
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        data.cacheBitmap("/old/frame.png", frame);
        assertNotNull(MvpApp.getInstance().getImageLoader().getBitmap("/old/frame.png"));

        // The latch lets the test thread wait for onRefresh, which need not run on the test
        // thread. The one-slot array lets the anonymous listener hand back a result, since
        // captured locals must be effectively final.
        final CountDownLatch refreshed = new CountDownLatch(1);
        final boolean[] emptyOnRefresh = new boolean[1];
        data.addListener(new DataManager.DataListener() {
            @Override
            public void onRefresh() {
                // The cache is checked inside the callback, so it sees the state at refresh time.
                // That proves the emptying happened before the refresh, not just at some point
                // afterwards.
                emptyOnRefresh[0] = MvpApp.getInstance().getImageLoader().getBitmap("/old/frame.png") == null;
                refreshed.countDown();
            }
        });
        // A decoder that ran since took over the cache's close listener.
        MvpApp.getInstance().getImageLoader().setListener(null);
        data.startProcessing();
        // await gives false after 5 seconds without a countdown, so a refresh that never comes
        // fails the test instead of hanging it.
        assertTrue(refreshed.await(5, TimeUnit.SECONDS));
        assertTrue(emptyOnRefresh[0]);
    }

    @Test
    public void scaledDecodeGivesTheAskedSize() throws Exception {
        Bitmap big = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("frame", ".png");
        FileOutputStream out = new FileOutputStream(file);
        big.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The 400x300 source is asked for at 160x120. The 2.5 passed in equals both 400/160 and
        // 300/120.
        Bitmap decoded = BitmapUtils.decodeScaledBitmap(file.getPath(), 160, 120, 2.5f, Bitmap.Config.ARGB_8888);
        assertEquals(160, decoded.getWidth());
        assertEquals(120, decoded.getHeight());
    }
}
