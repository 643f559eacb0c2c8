/*
 * Sets up the shared sticker list for drawn stickers, with source type 8, the same code
 * DrawFormatFragment uses.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.draw;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerFragment;

public class DrawStickerFragment extends StickerFragment {
    public DrawStickerFragment() {
        this.stickerMode = 0;
        this.insertPosition = 12;
        this.countPluralRes = R.plurals.draw_quantity;
    }

    @Override
    protected int getStickerSourceType() {
        return 8;
    }
}
