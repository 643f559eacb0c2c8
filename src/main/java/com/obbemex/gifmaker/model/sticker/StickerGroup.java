/*
 * Pairs a sticker group's name with its StickerManager.GroupLocation. Both are set only by the
 * constructor and read through getters, though the fields are package-visible.
 */
package com.obbemex.gifmaker.model.sticker;

import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

public class StickerGroup {

    String name;
    StickerManager.GroupLocation location;

    public String getName() {
        return name;
    }

    public StickerManager.GroupLocation getLocation() {
        return location;
    }

    public StickerGroup(String name, StickerManager.GroupLocation location) {
        this.name = name;
        this.location = location;
    }

}
