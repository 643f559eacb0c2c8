package com.obbemex.gifmaker.helper;

import android.content.Context;

import java.io.File;

/**
 * File work of the settings screen.
 */
public class FileUtils {
    /**
     * Deletes everything in the app's cache folders; the folders themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File folder) {
        // getExternalCacheDir is null when shared storage is unavailable, and listFiles is null
        // for a non-folder or on an I/O error; both end here.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder is emptied before its own delete, since File.delete only removes an
                // empty folder.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
