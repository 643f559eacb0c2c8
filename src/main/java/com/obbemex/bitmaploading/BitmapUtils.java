package com.obbemex.bitmaploading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files at a reduced size.
 */
public class BitmapUtils {
    /**
     * Decodes the file at width x height. scale is how much the image is reduced (above 1), or 0
     * when it keeps its size; it picks the power-of-two sample size that decodes no smaller than
     * needed, and the rest is scaled exactly.
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height, float scale, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        int sampleSize = 1;
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
