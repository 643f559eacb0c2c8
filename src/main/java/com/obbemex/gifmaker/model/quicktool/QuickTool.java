/*
 * Holds one quick tool's id, icon and title resource ids, plus an optional text label that
 * QuickToolCatalog leaves null except for the gif-to-image entry when premium is absent.
 */
package com.obbemex.gifmaker.model.quicktool;

public class QuickTool {

    private int id;
    private int iconRes;
    private int titleRes;
    private String label;

    public QuickTool(int id, int iconRes, int titleRes, String label) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.label = label;
    }


    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
