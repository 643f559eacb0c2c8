package com.obbemex.bitmaploading;

import android.graphics.Bitmap;

/**
 * Scales bitmaps down for thumbnails.
 */
public class ImageResizer {
    /**
     * A new bitmap that fits inside maxWidth x maxHeight with the source's aspect ratio, e.g.
     * 400x200 into 100x100 gives 100x50. The source is left as it is.
     */
    public static Bitmap resizeBitmap(Bitmap source, int maxWidth, int maxHeight) {
        // The smaller ratio makes both sides fit; a source smaller than the box is enlarged.
        float scale = Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight());
        // At least 1 pixel each way, e.g. 1000x1 into 100x100 gives 100x1 rather than 100x0.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
