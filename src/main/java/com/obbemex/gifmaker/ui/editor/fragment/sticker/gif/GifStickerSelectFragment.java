/*
 * Runs the shared item selection flow for GIF stickers, with 13 as both enter and exit code. It
 * builds new GifSticker instances and tracks which one is selected.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.gif;

import com.obbemex.gifmaker.overlay.sticker.FileSticker;
import com.obbemex.gifmaker.overlay.sticker.GifSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.ui.editor.fragment.base.ItemSelectFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

public class GifStickerSelectFragment extends ItemSelectFragment {
    public GifStickerSelectFragment() {
        this.stickerType = StickerManager.StickerType.GIF_STICKER;
        this.enterCode = 13;
        this.exitCode = 13;
    }

    @Override
    protected void initView() {
    }

    @Override
    public Sticker createSticker() {
        return createGifSticker();
    }

    /**
     * createSticker delegates here, and the return type shows that GifSticker is a FileSticker.
     */
    public FileSticker createGifSticker() {
        return new GifSticker(getActivity());
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // A null or non-GIF selection ends this screen; choosing the current sticker again changes
        // nothing.
        if (sticker == null || !(sticker instanceof GifSticker)) {
            commitExit();
        } else if (this.currentSticker != sticker) {
            this.currentSticker = sticker;
        }
    }
}
