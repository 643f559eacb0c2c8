package com.obbemex.gifmaker.ui.action;

import com.obbemex.gifmaker.helper.AppConfig;

/**
 * One action of the single GIF screen: its id, icon and label string resource.
 */
public class ActionItem {

    private int actionId;
    private int iconRes;
    private int labelRes;

    public ActionItem(int actionId, int iconRes, int labelRes) {
        this.actionId = actionId;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public int getActionId() {
        return actionId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        // The label is looked up from the string resource on every call, not stored.
        return AppConfig.getString(labelRes);
    }
}
