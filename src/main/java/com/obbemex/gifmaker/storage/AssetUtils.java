package com.obbemex.gifmaker.storage;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the app's asset folders.
 */
public class AssetUtils {
    /**
     * The names in an asset folder; empty when the folder is missing or unreadable.
     */
    public static List<String> listAssets(String folder) {
        try {
            // A null list and a read failure both give an empty list; the result is always a new
            // list the caller may change.
            String[] names = MvpApp.getInstance().getAssets().list(folder);
            return names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
        } catch (IOException e) {
            Logger.logError("listAssets " + folder + ": " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
