/*
 * Builds the item lists for the app's menus as MenuItem objects. Each list method fills an ordered
 * array of MenuItem ids, with some slots chosen at call time from AppConfig.isRecordSupported or
 * from the PurchaseManager premium state. It then hands each id to createItem, which holds the
 * id-to-icon-and-title table. Because these choices are made on each call, a list reflects
 * recording support and purchase state only as they were when it was built.
 */
package com.obbemex.gifmaker.model.menu;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.helper.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MenuFactory {

    /**
     * The third slot depends on recording support, and the other two lists make the opposite
     * choice in their first slot. With recording supported, the main list shows record and the
     * others start with quick tool; without it, the main list shows quick tool and the others
     * start with rate.
     */
    public static List<Object> getMainItems() {
        int[] menuIds = new int[]{
                MenuItem.ID_VIDEO_TO_GIF,
                MenuItem.ID_IMAGE_TO_GIF,
                AppConfig.isRecordSupported() ? MenuItem.ID_RECORD_TO_GIF : MenuItem.ID_QUICK_TOOL,
                MenuItem.ID_TENOR,
                MenuItem.ID_BOOMERANG,
                MenuItem.ID_GIF_STUDIO
        };

        List<Object> menuItems = new ArrayList<>();
        for (int menuId : menuIds) {
            menuItems.add(createItem(menuId));
        }
        return menuItems;
    }

    /**
     * Returns five items. It differs from getSubscriptionItems only in slots three and five, which
     * are fixed to IAP and shopping here.
     */
    public static List<Object> getProItems() {
        int[] ids = new int[]{
                AppConfig.isRecordSupported() ? MenuItem.ID_QUICK_TOOL : MenuItem.ID_RATE,
                MenuItem.ID_SETTINGS,
                MenuItem.ID_IAP,
                MenuItem.ID_PRO,
                MenuItem.ID_SHOPPING
        };

        List<Object> menuItems = new ArrayList<>();
        for (int id : ids) {
            menuItems.add(createItem(id));
        }
        return menuItems;
    }

    /**
     * The last slot holds credit for a premium user and shopping otherwise, and
     * PurchaseManager.getInstance() is queried on every call.
     */
    public static List<Object> getSubscriptionItems() {
        int[] ids = new int[]{
                AppConfig.isRecordSupported() ? MenuItem.ID_QUICK_TOOL : MenuItem.ID_RATE,
                MenuItem.ID_SETTINGS,
                MenuItem.ID_FEEDBACK,
                MenuItem.ID_PRO,
                PurchaseManager.getInstance().hasPremium() ? MenuItem.ID_CREDIT : MenuItem.ID_SHOPPING
        };

        List<Object> menuItems = new ArrayList<>();
        for (int id : ids) {
            menuItems.add(createItem(id));
        }
        return menuItems;
    }

    /**
     * Each case passes its id argument through, so createItem(MenuItem.ID_TENOR).getId() is 3.
     * Quick tool is the only entry built with newByDefault true. Id 6 and any other unlisted id
     * return null.
     */
    public static MenuItem createItem(int id) {
        MenuItem menuItem = null;
        switch (id) {
            case MenuItem.ID_VIDEO_TO_GIF: {
                menuItem = new MenuItem(id, R.drawable.ic_main_video, R.string.app_main_title_video_to_gif, false);
                break;
            }

            case MenuItem.ID_IMAGE_TO_GIF: {
                menuItem = new MenuItem(id, R.drawable.ic_main_picture, R.string.app_main_title_image_to_gif, false);
                break;
            }
            case MenuItem.ID_RECORD_TO_GIF: {
                menuItem = new MenuItem(id, R.drawable.ic_main_record, R.string.app_main_title_record, false);
                break;
            }
            case MenuItem.ID_TENOR: {
                menuItem = new MenuItem(id, R.drawable.ic_main_library, R.string.app_main_title_tenor, false);
                break;
            }
            case MenuItem.ID_BOOMERANG: {
                menuItem = new MenuItem(id, R.drawable.ic_main_boomerang, R.string.app_main_title_boomerang, false);
                break;
            }
            case MenuItem.ID_GIF_STUDIO: {
                menuItem = new MenuItem(id, R.drawable.ic_main_studio, R.string.app_main_title_gif_studio, false);
                break;
            }
            case MenuItem.ID_SETTINGS: {
                menuItem = new MenuItem(id, R.drawable.ic_settings_black_24dp, R.string.app_main_title_settings, false);
                break;
            }
            case MenuItem.ID_IAP: {
                menuItem = new MenuItem(id, R.drawable.ic_main_buy, R.string.app_activity_title_remove_ad, false);
                break;
            }
            case MenuItem.ID_FEEDBACK: {
                menuItem = new MenuItem(id, R.drawable.ic_main_feedback, R.string.app_main_title_feedback, false);
                break;
            }
            case MenuItem.ID_RATE: {
                menuItem = new MenuItem(id, R.drawable.ic_bottom_rate, R.string.app_setting_title_rate, false);
                break;
            }
            case MenuItem.ID_PRO: {
                menuItem = new MenuItem(id, R.drawable.ic_gif_pro, R.string.app_setting_title_rate, false);
                break;
            }
            case MenuItem.ID_QUICK_TOOL: {
                menuItem = new MenuItem(id, R.drawable.ic_quick_tool, R.string.app_setting_title_quick_tools, true);
                break;
            }
            case MenuItem.ID_SHOPPING: {
                menuItem = new MenuItem(id, R.drawable.ic_shopping, R.string.shopping_title_iap, false);
                break;
            }
            case MenuItem.ID_CREDIT: {
                menuItem = new MenuItem(id, R.drawable.ic_main_credit, R.string.app_activity_title_credits, false);
                break;
            }
        }
        return menuItem;
    }
}
