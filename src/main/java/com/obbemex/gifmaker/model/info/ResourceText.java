/*
 * Keeps title, description and icon resource ids. getTitle and getDescription look the text up
 * through AppConfig.getString on every call, while the icon id is returned as is.
 */
package com.obbemex.gifmaker.model.info;

import com.obbemex.gifmaker.helper.AppConfig;

public class ResourceText {

    private int titleRes;
    private int descRes;
    private int iconRes;

    public ResourceText(int titleRes, int descRes, int iconRes) {
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return AppConfig.getString(titleRes);
    }

    public String getDescription() {
        return AppConfig.getString(descRes);
    }

    public int getIconRes() {
        return iconRes;
    }


}
