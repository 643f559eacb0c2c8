/*
 * Sets up the shared sticker list for plain image stickers and inserts a touched sticker only when
 * it is an ImageSticker.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.plain;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.overlay.sticker.ImageSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerFragment;

public class PlainStickerFragment extends StickerFragment {
    public PlainStickerFragment() {
        this.stickerMode = 1;
        this.insertPosition = 10;
        this.countPluralRes = R.plurals.sticker_quantity;
    }

    @Override
    protected int getStickerSourceType() {
        // 6 matches the enter and exit codes of PlainStickerSelectFragment.
        return 6;
    }

    @Override
    public void onStickerTouchDown(Sticker sticker) {
        // Touches on stickers of any other kind are ignored.
        if (sticker instanceof ImageSticker) {
            insertSticker(sticker);
        }
    }
}
