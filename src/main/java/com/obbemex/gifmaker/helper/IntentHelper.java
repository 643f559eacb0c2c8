package com.obbemex.gifmaker.helper;

import android.content.Intent;

/**
 * Reads intent extras.
 */
public class IntentHelper {
    /**
     * The int extra under the key; defValue for a null intent or a missing extra.
     */
    public static int getIntExtra(Intent intent, String key, int defValue) {
        // A null intent gives defValue instead of a NullPointerException.
        return intent == null ? defValue : intent.getIntExtra(key, defValue);
    }
}
