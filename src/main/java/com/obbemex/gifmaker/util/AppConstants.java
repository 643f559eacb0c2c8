package com.obbemex.gifmaker.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * Folders, frame limits and preview sizes shared by the screens.
 */
public class AppConstants {
    /**
     * Both paths below end in this folder name, and they are computed once, when the class loads.
     */
    public static final String APP_FOLDER = "GifMaker";
    /** The app's working folder, created at start. */
    public static final String APP_DIR_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_FOLDER;
    /** The default save folder, until one is picked in the settings. */
    public static final String PICTURES_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + APP_FOLDER;
    public static final int MAX_FRAMES = 300;
    /** Preview size {width, height} of mixed-size frames with a landscape one among them. */
    public static final int[] SIZE_LANDSCAPE = {640, 360};
    /** Preview size {width, height} of mixed-size frames that are all portrait. */
    public static final int[] SIZE_PORTRAIT = {360, 640};
    /**
     * ARGB_8888 takes 4 bytes per pixel, so a 480×480 frame holds 921,600 bytes.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * For example, a 1920×1080 image is scaled to 480×270.
     */
    private static final int MAX_IMAGE_SIZE = 480;

    /**
     * The longest side a frame keeps; larger images and videos are scaled down to it.
     */
    public static int getMaxImageSize() {
        return MAX_IMAGE_SIZE;
    }
}
