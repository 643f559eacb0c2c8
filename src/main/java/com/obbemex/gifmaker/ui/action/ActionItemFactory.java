/*
 * Builds action items that pair an id with an icon resource and a label resource, either one at a
 * time or as a list in argument order.
 */
package com.obbemex.gifmaker.ui.action;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class ActionItemFactory {

    /**
     * An unknown id adds a null element, so the list size always equals the number of ids;
     * createActions(0, 9) gives [edit item, null], and no ids gives an empty list.
     */
    public static List<Object> createActions(int... actionIds) {
        List<Object> actions = new ArrayList<>();
        for (int id : actionIds) {
            actions.add(createAction(id));
        }
        return actions;
    }
    /**
     * Create an ActionItem object
     * @param actionId id of an action
     * @return an object, or null for an unknown id
     */
    public static ActionItem createAction(int actionId) {
        ActionItem out = null;

        // Ids 0 to 4 map to edit, share, delete, gif-to-image and gif-to-video, and each item
        // keeps the id it was created with.
        switch (actionId) {
            case 0:
                out = new ActionItem(actionId, R.drawable.ic_edit, R.string.app_single_action_edit);
                break;
            case 1:
                out = new ActionItem(actionId, R.drawable.ic_action_share, R.string.app_single_action_share);
                break;
            case 2:
                out = new ActionItem(actionId, R.drawable.ic_delete, R.string.app_single_action_delete);
                break;
            case 3:
                out = new ActionItem(actionId, R.drawable.ic_quicktool_gif_to_image, R.string.app_single_action_gif_to_image);
                break;
            case 4:
                out = new ActionItem(actionId, R.drawable.ic_quicktool_gif_to_video, R.string.app_single_action_gif_to_video);
                break;
        }

        return out;
    }

}
