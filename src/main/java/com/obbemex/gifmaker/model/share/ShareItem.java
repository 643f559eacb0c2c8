package com.obbemex.gifmaker.model.share;

import com.obbemex.gifmaker.helper.AppConfig;

/**
 * One share target: its id from ShareTargetCatalog, logo drawable and title string resource.
 */
public class ShareItem {

    private int id;
    private int iconRes;
    private int titleRes;

    public ShareItem(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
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

    /**
     * Returns the title text from titleRes; there is no separate description resource.
     */
    public String getDescription() {
        return AppConfig.getString(titleRes);
    }
}
