package com.obbemex.gifmaker.model.market;

import com.obbemex.gifmaker.helper.AppConfig;

/**
 * One app of the market list: name and description string resources, icon, store rating and the
 * package name that its store page is opened with.
 */
public class MarketApp {

    private int id;
    private int nameRes;
    private int iconRes;
    private int descRes;
    private float rating;
    private String packageName;

    /**
     * nameRes, iconRes and descRes are resource ids; only ids are kept and the texts are looked up
     * when asked for.
     */
    public MarketApp(int id, int nameRes, int iconRes, int descRes, float rating, String packageName) {
        this.id = id;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.descRes = descRes;
        this.rating = rating;
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    /**
     * Looked up through AppConfig on each call, not stored.
     */
    public String getName() {
        return AppConfig.getString(nameRes);
    }

    public String getDescription() {
        return AppConfig.getString(descRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    public float getRating() {
        return rating;
    }

    public String getPackageName() {
        return packageName;
    }
}
