/*
 * Describes one menu entry by a numeric id, an icon and title resource, and a default for whether
 * it is flagged as new, and stores that flag in the app's preference store keyed by id. The ID
 * constants are the values MenuFactory switches on, and 6 is not assigned.
 */
package com.obbemex.gifmaker.model.menu;

import com.obbemex.gifmaker.MvpApp;

public class MenuItem {
    public static final int ID_VIDEO_TO_GIF = 0;
    public static final int ID_IMAGE_TO_GIF = 1;
    public static final int ID_RECORD_TO_GIF = 2;
    public static final int ID_TENOR = 3;
    public static final int ID_BOOMERANG = 4;
    public static final int ID_GIF_STUDIO = 5;
    public static final int ID_SETTINGS = 7;
    public static final int ID_IAP = 8;
    public static final int ID_FEEDBACK = 9;
    public static final int ID_RATE = 10;
    public static final int ID_PRO = 11;
    public static final int ID_CREDIT = 12;
    public static final int ID_QUICK_TOOL = 13;
    public static final int ID_SHOPPING = 14;

    /**
     * Holds one of the ID constants. It also forms the preference key, so two items with the same
     * id share one new-feature flag.
     */
    private int id;
    private int iconRes;
    private int titleRes;
    private boolean newByDefault;

    public MenuItem(int id, int iconRes, int titleRes, boolean newByDefault) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.newByDefault = newByDefault;
    }

    /**
     * Reads the key PREF_NEW_FEATURE followed by the id, for example "PREF_NEW_FEATURE13". If the
     * key is unset, it falls back to the newByDefault flag.
     */
    public boolean isNewFeature() {
        return MvpApp.getInstance().getPrefStore().getBoolean("PREF_NEW_FEATURE" + id, newByDefault);
    }

    /**
     * Writes false under the same key that isNewFeature reads, so from then on isNewFeature
     * returns false even when newByDefault is true.
     */
    public void dismissNewFeature() {
        MvpApp.getInstance().getPrefStore().putBoolean("PREF_NEW_FEATURE" + id, false);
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
