package com.obbemex.gifmaker.model.market;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalog of apps shown in the app market list; each id maps to one fixed MarketApp built
 * fresh per call.
 */
public class AppMarketCatalog {

    public static final int APP_PHOTO = 1;
    public static final int APP_VIDEO = 0;

    public static List<Object> getApps() {
        List<Object> apps = new ArrayList<>();
        // List order is APP_PHOTO then APP_VIDEO, so display order does not follow the numeric ids.
        apps.add(AppMarketCatalog.getApp(APP_PHOTO));
        apps.add(AppMarketCatalog.getApp(APP_VIDEO));
        return apps;
    }

    public static MarketApp getApp(int id) {
        MarketApp app = null;
        switch (id) {
            case APP_PHOTO:
                app = new MarketApp(APP_PHOTO, R.string.app_market_fotome_app_name, R.drawable.cross_icon_photo, R.string.app_market_fotome_app_desc, 4.6f, "com.alticode.photoshow");
                break;
            case APP_VIDEO:
                app = new MarketApp(APP_VIDEO, R.string.app_market_video_app_name, R.drawable.cross_icon_ve, R.string.app_market_video_app_desc, 4.4f, "com.videoeditor.moviemaker");
                break;
        }

        // Returns null for any id other than APP_PHOTO or APP_VIDEO.
        return app;
    }
}
