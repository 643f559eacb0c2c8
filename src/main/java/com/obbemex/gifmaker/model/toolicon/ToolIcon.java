/*
 * Pairs a tool id with the drawable resource id used as its icon.
 */
package com.obbemex.gifmaker.model.toolicon;

public class ToolIcon {

    private int id;
    private int iconRes;

    public ToolIcon(int id, int iconRes) {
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
