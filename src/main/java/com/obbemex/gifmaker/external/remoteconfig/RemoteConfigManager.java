/*
 * Lazily created singleton that fetches Firebase Remote Config and copies each value into app
 * preferences, or into the sale dialog manager, for the rest of the app to read. Defaults come
 * from an XML resource, so the getters return those until a fetch is activated. applyRemoteConfig
 * runs after every fetch, successful or not, so the preferences always receive the active or
 * default values.
 */
package com.obbemex.gifmaker.external.remoteconfig;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;
    private FirebaseRemoteConfig remoteConfig;
    private PrefStore preferences;

    /**
     * Requires the MvpApp instance to exist already, since its PrefStore is read here.
     */
    private RemoteConfigManager() {
        preferences = MvpApp.getInstance().getPrefStore();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * The first call creates the instance, without locking, and later calls return the same
     * object.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void fetchRemoteConfig() {
        // 3600 seconds: a fetch within an hour of the last one is served from cache. Developer
        // mode lowers this to 0 so that every fetch goes to the server.
        long cacheExpiraton = 3600;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiraton = 0;
        }

        remoteConfig.fetch(cacheExpiraton)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.logDebug("Fetch remote config success");
                            // Activation makes the fetched values visible to getLong and
                            // getBoolean; without it, the copies below would still see the old
                            // values.
                            remoteConfig.activateFetched();
                        } else {
                            Logger.logError("Fetch remote config failed");
                        }

                        // Also runs on failure, re-copying the previously active or default
                        // values.
                        applyRemoteConfig();
                    }
                });
    }

    /**
     * Each step reads its own keys and writes separate targets, so their order has no effect.
     */
    private void applyRemoteConfig() {
        fetchRatingPopupConfig();
        fetchTenorAdConfig();
        fetchFullAdsConfig();
        fetchBannerEditorConfig();
        fetchRemoveAdConfig();
        fetchFeedItemPerAdConfig();
        fetchLastestVersionCodeConfig();
        fetchMainAdConfig();
        fetchSplashAdConfig();
        fetchSaleProConfig();
    }

    private void fetchRatingPopupConfig() {
        long ratingShowAgain = remoteConfig.getLong("rating_popup_interval");
        preferences.putLong("PREF_RATING_SHOW_AGAIN", ratingShowAgain);
    }

    private void fetchTenorAdConfig() {
        boolean enable = remoteConfig.getBoolean("tenor_native_ad_show");
        // The tenor_* remote keys are stored under PREF_GIPHY_* preference names, so readers must
        // use those names.
        preferences.putBoolean("PREF_GIPHY_NATIVE_ENABLE", enable);

        long itemPerAd = remoteConfig.getLong("tenor_item_per_ad");
        preferences.putLong("PREF_GIPHY_ITEM_PER_AD", itemPerAd);
    }

    private void fetchFullAdsConfig() {
        boolean enable = remoteConfig.getBoolean("show_interstitial_ad");
        preferences.putBoolean("PREF_SHOW_FULL_ADS_ENABLE", enable);
    }

    private void fetchBannerEditorConfig() {
        boolean enable = remoteConfig.getBoolean("show_banner_editor");
        preferences.putBoolean("PREF_BANNER_EDITOR_AD", enable);
    }

    private void fetchRemoveAdConfig() {
        boolean enable = remoteConfig.getBoolean("remove_ad_enable");
        preferences.putBoolean("PREF_REMOVE_AD_FEATURE_ENABLE", enable);
    }

    private void fetchFeedItemPerAdConfig() {
        long itemPerAd = remoteConfig.getLong("feed_item_per_ad");
        preferences.putLong("PREF_FEED_ITEM_PER_AD", itemPerAd);
    }

    private void fetchLastestVersionCodeConfig() {
        // The remote key and preference name are spelled "lastest", and both must match exactly.
        long versionCode = remoteConfig.getLong("lastest_version_code");
        preferences.putLong("PREF_LASTEST_VERSION_CODE", versionCode);
    }

    private void fetchMainAdConfig() {
        boolean enable = remoteConfig.getBoolean("show_main_ad");
        preferences.putBoolean("PREF_SHOW_MAIN_AD", enable);
    }

    private void fetchSplashAdConfig() {
        boolean enable = remoteConfig.getBoolean("splash_full");
        preferences.putBoolean("PREF_SPLASH_FULL_AD", enable);
    }

    /**
     * Unlike the others, this flag goes to SaleDialogManager rather than preferences.
     */
    private void fetchSaleProConfig() {
        boolean enable = remoteConfig.getBoolean("pro_sale");
        SaleDialogManager.getInstance().setEnabled(Sale.PRO_SALE, enable);
    }
}
