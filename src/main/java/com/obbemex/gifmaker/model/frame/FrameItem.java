/*
 * Immutable pair of a frame id and its drawable resource, as produced by FrameFactory.
 */
package com.obbemex.gifmaker.model.frame;

public class FrameItem {

    private int id;
    private int iconRes;

    public FrameItem(int id, int iconRes) {
        this.id = id;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }
}
