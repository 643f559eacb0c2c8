package com.obbemex.gifmaker.helper;

import android.os.Bundle;

/**
 * Reads bundle values whatever type they were put with.
 */
public class BundleUtils {
    /**
     * The value under the key as text, or defValue when the bundle has none.
     */
    public static String getString(Bundle bundle, String key, String defValue) {
        Object value = bundle == null ? null : bundle.get(key);
        // Any stored type becomes text, e.g. int 5 gives "5"; a key holding null gives defValue.
        return value == null ? defValue : String.valueOf(value);
    }
}
