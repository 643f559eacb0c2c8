package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A drawing made on the preview, kept as a bitmap of the preview's size; it has no path.
 */
public class BitmapSticker extends FileSticker {
    private Bitmap bitmap;

    public BitmapSticker(Context context) {
        super(context);
    }

    /**
     * The bitmap is copied, since the drawing view recycles the one it hands out.
     */
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap clears the drawing; otherwise an immutable ARGB_8888 copy is kept.
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // update drops the cached overlay, so the next GL frame shows the new drawing.
        update();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected Bitmap getContentBitmap() {
        return bitmap;
    }
}
