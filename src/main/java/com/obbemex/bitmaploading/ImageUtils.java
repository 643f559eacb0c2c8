package com.obbemex.bitmaploading;

import android.os.Build;

/**
 * Platform version checks of the bitmap loading code.
 */
public class ImageUtils {
    /**
     * True on API level 11 and later.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
