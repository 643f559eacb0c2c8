/*
 * Holds a sticker list and an index. Unlike the other tasks, the fragment type comes from the
 * caller, so the same class can route to any fragment id.
 */
package com.obbemex.gifmaker.task.sticker;

import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.task.TypedTask;

import java.util.List;

public class StickerListTask extends TypedTask {

    private List<Sticker> stickers;
    private int index;

    public StickerListTask(int index, List<Sticker> stickers, int type) {
        this.stickers = stickers;
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}
