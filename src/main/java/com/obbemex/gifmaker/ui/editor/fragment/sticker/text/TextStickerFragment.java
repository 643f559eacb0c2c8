/*
 * Sets StickerFragment's mode, insert position and plural resource for text stickers, and inserts
 * a selected sticker only when it is a TextSticker.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.text;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.TextSticker;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerFragment;

public class TextStickerFragment extends StickerFragment {
    public TextStickerFragment() {
        super.stickerMode = 2;
        super.insertPosition = 11;
        super.countPluralRes = R.plurals.text_quantity;
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Other sticker types are ignored.
        if (sticker instanceof TextSticker)
            insertSticker(sticker);
    }

    @Override
    protected int getStickerSourceType() {
        return 7;
    }

}
