package com.obbemex.gifmaker.ui.adjust;

import com.obbemex.gifmaker.helper.AppConfig;

/**
 * One adjust tool of the editor: its type id, icon and description string resource.
 */
public class AdjustItem {

    private int type;
    private int iconRes;
    private int descRes;

    public AdjustItem(int type, int iconRes, int descRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.descRes = descRes;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDescription() {
        // The description is looked up from the string resource on every call, not stored.
        return AppConfig.getString(descRes);
    }
}
