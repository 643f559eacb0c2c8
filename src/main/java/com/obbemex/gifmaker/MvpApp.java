/*
 * Application entry point that keeps a static instance and lazily builds shared services. onCreate
 * sets the fonts, the memory image loader and the app directory, then initialises Firebase and
 * fetches remote config. It sets up ads and the Facebook SDK only for users without premium, and
 * finally applies the stored theme. Each getter builds its service on first call and returns the
 * same object afterwards, so other code reaches these services through getInstance.
 */
package com.obbemex.gifmaker;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.obbemex.gifmaker.api.GifApi;
import com.obbemex.gifmaker.api.GifApiClient;
import com.obbemex.gifmaker.data.DataManager;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.facebook.FacebookManager;
import com.obbemex.gifmaker.external.remoteconfig.RemoteConfigManager;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.helper.LocaleHelper;
import com.obbemex.gifmaker.imageloader.BaseImageLoader;
import com.obbemex.gifmaker.imageloader.FrameCacheLoader;
import com.obbemex.gifmaker.util.AppConstants;
import com.obbemex.gifmaker.util.ThemeManager;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.obbemex.gifmaker.util.settings.SharedPrefsStore;
import com.obbemex.bitmaploading.ImageCache.ImageCacheConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MvpApp extends Application {

    private static MvpApp instance;
    private GifApi gifApi;
    private DataManager dataManager;
    private PrefStore prefs;
    private FacebookManager facebookManager;
    private BaseImageLoader imageLoader;
    private AppConfig appConfig;
    private FirebaseAnalytics analytics;

    public static MvpApp getInstance() {
        return instance;
    }

    /**
     * Depends on instance having already been set by attachBaseContext or onCreate.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        initCalligraphy();

        // This must run after instance is set, because FrameCacheLoader's constructor reads the
        // app config through MvpApp.getInstance().
        initImageCache();

        createImageDirectory();

        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        RemoteConfigManager.getInstance().fetchRemoteConfig();

        // Premium users skip both mobile ads and Facebook SDK setup.
        if (!PurchaseManager.getInstance().hasPremium()) {
            MobileAds.initialize(this, "");
            initFacebookSdk();
        }

        // apply theme
        applyTheme();
    }

    public void applyTheme() {
        // Reads the saved theme id, defaulting to ThemeManager's default, and maps it to a style
        // resource before setting it on the application.
        int theme = getInstance().getPrefStore().getInt("PREF_THEME", ThemeManager.getInstance().getDefaultTheme());
        setTheme(ThemeManager.getInstance().getThemeStyle(theme));
    }

    private void createImageDirectory() {
        File folder = new File(AppConstants.APP_DIR_PATH);
        if (!folder.exists()) {
            // mkdir creates only the final directory of the path, not any missing parents.
            folder.mkdir();
        }
    }

    /**
     * Builds a memory-only cache limited to a quarter of the app's memory. If any exception is
     * thrown, imageLoader stays null, and getImageLoader tries again on its next call.
     */
    private void initImageCache() {
        try {
            ImageCacheConfig cacheParams =
                    new ImageCacheConfig(this, "img_cache_giffy");
            cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

            cacheParams.diskCacheEnabled = false;

            imageLoader = new FrameCacheLoader(this, null);
            imageLoader.initCache(cacheParams);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
        // Set here too: a host may create the manifest's receivers, which read the app, before onCreate.
        instance = this;
        MultiDex.install(this);
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.font_default))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    private void initFacebookSdk() {
        getFacebookManager().initSdk();
    }

    public AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig(this);
        }
        return appConfig;
    }

    public PrefStore getPrefStore() {
        if (prefs == null) {
            prefs = new SharedPrefsStore(this, "sampleapps_prefs");
        }
        return prefs;
    }

    public GifApi getGifApi() {
        if (gifApi == null) {
            gifApi = new GifApiClient();
        }
        return gifApi;
    }

    /**
     * The DataManager keeps whatever getImageLoader returns on first use, which is null if cache
     * setup failed then.
     */
    public DataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new DataManager(getImageLoader());
        }
        return dataManager;
    }

    public FacebookManager getFacebookManager() {
        if (facebookManager == null) {
            facebookManager = new FacebookManager(this);
        }
        return facebookManager;
    }

    /**
     * Each call retries setup while imageLoader is still null.
     */
    public BaseImageLoader getImageLoader() {
        if (imageLoader == null) {
            initImageCache();
        }
        return imageLoader;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        return analytics;
    }
}
