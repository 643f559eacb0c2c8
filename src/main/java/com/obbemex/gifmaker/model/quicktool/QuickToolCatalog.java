/*
 * Builds QuickTool entries for the EDIT_MEME, GIF_TO_IMAGE and GIF_TO_VIDEO ids. getQuickTools
 * returns them in that order, and any other id passed to getQuickTool gives null.
 */
package com.obbemex.gifmaker.model.quicktool;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.helper.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class QuickToolCatalog {

    public static final int EDIT_MEME = 15;
    public static final int GIF_TO_IMAGE = 14;
    public static final int GIF_TO_VIDEO = 13;

    /**
     * Set when the class loads, which calls MvpApp.getInstance(), so the app instance has to exist
     * before this class is first used.
     */
    static private AppConfig appConfig = MvpApp.getInstance().getAppConfig();

    public static List<Object> getQuickTools() {
        List<Object> tools = new ArrayList<>();
        tools.add(QuickToolCatalog.getQuickTool(EDIT_MEME));
        tools.add(QuickToolCatalog.getQuickTool(GIF_TO_IMAGE));
        tools.add(QuickToolCatalog.getQuickTool(GIF_TO_VIDEO));

        return tools;
    }

    public static QuickTool getQuickTool(int tool) {
        QuickTool quickT = null;
        switch (tool) {
            case EDIT_MEME:
                quickT = new QuickTool(tool, R.drawable.ic_quicktool_meme, R.string.app_main_title_meme_maker, null);
                break;
            case GIF_TO_IMAGE:
                // The label "gif_to_image" is set only while PurchaseManager reports no premium.
                // The check runs on each call, so a newly built list follows the purchase state at
                // that moment.
                quickT = new QuickTool(tool, R.drawable.ic_quicktool_gif_to_image, R.string.app_main_title_gif_to_image, !PurchaseManager.getInstance().hasPremium() ? "gif_to_image" : null);
                break;
            case GIF_TO_VIDEO:
                quickT = new QuickTool(tool, R.drawable.ic_quicktool_gif_to_video, R.string.app_main_title_gif_to_video, null);
                break;
        }

        return quickT;
    }
}
