/*
 * Holds a frame's file path and loads its bitmap on demand through the application's shared image
 * loader.
 */
package com.obbemex.gifmaker.ui.editor.model;

import android.graphics.Bitmap;

import com.obbemex.gifmaker.MvpApp;

public class CachedImage {
    private String path;

    public CachedImage(String path) {
        this.path = path;
    }

    public Bitmap loadBitmap() {
        return MvpApp.getInstance().getImageLoader().getBitmap(path);
    }

    public String getPath() {
        return path;
    }
}
