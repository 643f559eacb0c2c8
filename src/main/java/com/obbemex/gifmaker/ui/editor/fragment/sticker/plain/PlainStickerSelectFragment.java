/*
 * Runs the shared item selection flow for plain image stickers, with 6 as both enter and exit
 * code. It creates ImageSticker instances and remembers the current selection.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.plain;

import com.obbemex.gifmaker.overlay.sticker.ImageSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.ui.editor.fragment.base.ItemSelectFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

public class PlainStickerSelectFragment extends ItemSelectFragment {
    public PlainStickerSelectFragment() {
        this.stickerType = StickerManager.StickerType.STICKER;
        this.enterCode = 6;
        this.exitCode = 6;
    }

    @Override
    protected void initView() {
    }

    @Override
    public Sticker createSticker() {
        return new ImageSticker(getActivity());
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // A null or non-image selection ends this screen; picking the same sticker again leaves
        // currentSticker as it is.
        if (sticker == null || !(sticker instanceof ImageSticker)) {
            commitExit();
        } else if (this.currentSticker != sticker) {
            this.currentSticker = sticker;
        }
    }
}
