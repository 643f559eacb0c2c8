package com.obbemex.gifmaker.model.market;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalog of apps shown in the app market list; each id maps to one fixed MarketApp built
 * fresh per call.
 */
public class AppMarketCatalog {

    public static final int APP1 = 1;
    public static final int APP2 = 0;

    public static List<Object> getApps() {
        List<Object> apps = new ArrayList<>();
        // List order is APP1 then APP2, so display order does not follow the numeric ids.
        apps.add(AppMarketCatalog.getApp(APP1));
        apps.add(AppMarketCatalog.getApp(APP2));
        return apps;
    }

    public static MarketApp getApp(int id) {
        MarketApp app = null;
        switch (id) {
            case APP1:
                app = new MarketApp(APP1, R.string.app_market_fotome_app_name, R.drawable.cross_icon_photo, R.string.app_market_fotome_app_desc, 4.6f, "com.alticode.photoshow");
                break;
            case APP2:
                app = new MarketApp(APP2, R.string.app_market_video_app_name, R.drawable.cross_icon_ve, R.string.app_market_video_app_desc, 4.4f, "com.videoeditor.moviemaker");
                break;
        }

        // Returns null for any id other than APP1 or APP2.
        return app;
    }
}
