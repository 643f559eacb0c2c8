/*
 * Immutable credits entry holding an icon resource, a title string resource and a plain-text role
 * label, all set once in the constructor.
 */
package com.obbemex.gifmaker.ui.credits;

public class Credit {
    private int iconRes;
    private int titleRes;
    private String language;

    public Credit(int iconRes, int titleRes, String language) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.language = language;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getLanguage() {
        return language;
    }
}
