/*
 * A BitmapDrawable that counts its cache and display references and recycles its bitmap once both
 * counts reach zero, but only after it has been displayed at least once. Cache and display code
 * report each add and remove through setCached and setDisplayed, and every change re-checks the
 * counts under the object's lock.
 */
package com.obbemex.bitmaploading;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int displayRefCount = 0;
    private int cacheRefCount = 0;
    private boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setCached(boolean cached) {
        synchronized (this) {
            if (cached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        recycleIfUnused();
    }

    public void setDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        recycleIfUnused();
    }

    /**
     * Example: cached once and displayed once, then both removed, leaves the counts at 0 and 0
     * with hasBeenDisplayed true, so the bitmap is recycled. A bitmap that was cached but never
     * displayed is kept.
     */
    private synchronized void recycleIfUnused() {
        if (displayRefCount <= 0 && cacheRefCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
