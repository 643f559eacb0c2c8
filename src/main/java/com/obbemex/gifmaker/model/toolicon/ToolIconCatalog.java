/*
 * Maps the four tool ids to ToolIcon objects with their drawables and lists all of them.
 */
package com.obbemex.gifmaker.model.toolicon;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class ToolIconCatalog {

    public static final int DOWNLOAD = 0;
    public static final int EDIT = 1;
    public static final int SETTING = 2;
    public static final int SHARE = 3;

    public static List<Object> getIcons() {
        List<Object> toolIcons = new ArrayList<>();
        // Icons are added in ascending id order, so each icon's index in the returned list equals
        // its id. For example, SETTING (2) sits at index 2.
        toolIcons.add(ToolIconCatalog.getIcon(DOWNLOAD));
        toolIcons.add(ToolIconCatalog.getIcon(EDIT));
        toolIcons.add(ToolIconCatalog.getIcon(SETTING));
        toolIcons.add(ToolIconCatalog.getIcon(SHARE));

        return toolIcons;
    }

    public static ToolIcon getIcon(int id) {
        // Left null when the id is not 0 to 3, so unknown ids return null.
        ToolIcon icon = null;

        switch (id) {
            case DOWNLOAD:
                icon = new ToolIcon(DOWNLOAD, R.drawable.ic_download);
                break;

            case EDIT:
                icon = new ToolIcon(EDIT, R.drawable.ic_edit);
                break;

            case SETTING:
                icon = new ToolIcon(SETTING, R.drawable.ic_setting_like_facebook);
                break;

            case SHARE:
                icon = new ToolIcon(SHARE, R.drawable.ic_share);
                break;
        }

        return icon;
    }
}
