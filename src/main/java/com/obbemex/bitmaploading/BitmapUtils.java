package com.obbemex.bitmaploading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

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
        // The loop keeps the largest power of two not above scale, e.g. scale 5 gives 4, and scale
        // 0 or 1 gives 1.
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null decode is returned as it is; a decoded size that differs is then scaled to
        // exactly width x height.
        if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // Only a distinct intermediate is recycled, since recycling the returned object would
            // hand back a dead bitmap.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * A new bitmap turned clockwise by the degrees, e.g. 90 turns 4x3 into 3x4; the source stays.
     */
    public static Bitmap rotate(Bitmap source, int degrees) {
        // Any multiple of 360, including 0 and -360, still returns a copy, so the caller always
        // owns the result.
        if (degrees % 360 == 0) {
            return source.copy(source.getConfig(), true);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
