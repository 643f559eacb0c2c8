/*
 * Sets up the shared sticker list for GIF stickers and inserts a touched sticker only when it is a
 * GifSticker.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.gif;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.overlay.sticker.GifSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerFragment;

public class GifStickerFragment extends StickerFragment {
    public GifStickerFragment() {
        this.stickerMode = 3;
        this.insertPosition = 14;
        this.countPluralRes = R.plurals.gif_quantity;
    }

    @Override
    protected int getStickerSourceType() {
        // 13 matches the enter and exit codes of GifStickerSelectFragment.
        return 13;
    }

    @Override
    public void onStickerTouchDown(Sticker sticker) {
        // Touches on stickers of any other kind are ignored here.
        if (sticker instanceof GifSticker) {
            insertSticker(sticker);
        }
    }
}
