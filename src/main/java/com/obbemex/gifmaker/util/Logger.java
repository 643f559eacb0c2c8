package com.obbemex.gifmaker.util;

import android.util.Log;

/**
 * App-wide log under one tag.
 */
public class Logger {
    private static final String TAG = "GifMaker";

    public static void logDebug(String message) {
        // String.valueOf logs a null message as "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * With withTrace the stack of the caller is logged too.
     */
    public static void logError(String message, boolean withTrace) {
        if (withTrace) {
            // The new Throwable only carries the current stack; nothing was thrown.
            Log.e(TAG, String.valueOf(message), new Throwable());
        } else {
            logError(message);
        }
    }
}
