package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;

/**
 * A still picture sticker from the sticker groups (assets stickers/ or the downloaded ones).
 */
public class ImageSticker extends FileSticker {
    /**
     * Loading and drawing come wholly from FileSticker.
     */
    public ImageSticker(Context context) {
        super(context);
    }
}
