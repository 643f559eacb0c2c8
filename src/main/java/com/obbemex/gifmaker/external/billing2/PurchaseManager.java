/*
 * Stores purchase flags in app preferences, one boolean per product id, and answers whether a
 * product is owned. Each product id is first mapped to its own preference key. A product counts as
 * owned when its own flag is set or when premium is held. Premium holds when any of the three
 * premium-type flags is set or when AdManager reports a premium user. Marking a purchase writes
 * the flag and then refreshes the analytics premium property, which reads hasPremium again.
 */
package com.obbemex.gifmaker.external.billing2;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.fcm.AnalyticsUserProperties;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PurchaseManager {
    /**
     * Built eagerly when the class loads, so the MvpApp lookups in the constructor run on the
     * first reference to this class.
     */
    private static final PurchaseManager INSTANCE = new PurchaseManager();
    private FirebaseAnalytics analytics;
    private PrefStore prefs;
    private String[] skus;

    private PurchaseManager() {
        analytics = MvpApp.getInstance()
                .getFirebaseAnalytics();

        prefs = MvpApp.getInstance()
                .getPrefStore();

        // Product ids returned by getSkus; each one has a matching case in getPrefKey.
        skus = new String[]{
                "remove_ad",
                "gif_to_image",
                "undo_redo",
                "premium",
                "sku_premium_first_sale",
                "sku_premium_big_sale"
        };

        initialize();
    }

    public static PurchaseManager getInstance() {
        return INSTANCE;
    }

    private void initialize() {
    }

    /**
     * Maps each of the six product ids to its preference key; an id outside the switch leaves the
     * result null.
     */
    private String getPrefKey(String sku) {
        String prefKey = null;
        switch (sku) {
            case "remove_ad":
                prefKey = "PREF_REMOVE_AD";
                break;
            case "gif_to_image":
                prefKey = "PREF_PURCHASE_GIF_TO_IMAGE";
                break;
            case "undo_redo":
                prefKey = "PREF_PURCHASE_UNDO_REDO";
                break;
            case "premium":
                prefKey = "PREF_PURCHASE_PREMIUM";
                break;
            case "sku_premium_first_sale":
                prefKey = "PREF_PURCHASE_PREMIUM_FIRST_SALE";
                break;
            case "sku_premium_big_sale":
                prefKey = "PREF_PURCHASE_PREMIUM_BIG_SALE";
                break;
        }
        return prefKey;
    }

    /**
     * For example, isPurchased("undo_redo") is true when PREF_PURCHASE_UNDO_REDO is set, and also
     * when that flag is false but any premium flag is set.
     */
    public boolean isPurchased(String sku) {
        return prefs.getBoolean(
                getPrefKey(sku),
                false
        ) || hasPremium();
    }

    /**
     * The flag is written before the analytics update, so that updatePremiumUser sees the new
     * value through hasPremium; buying "premium" turns premium_user to "true".
     */
    public void markPurchased(String sku) {
        prefs.putBoolean(
                getPrefKey(sku),
                true
        );
        AnalyticsUserProperties.updatePremiumUser();
    }

    /**
     * Returns the internal array itself, so a caller that changes it changes what later calls see.
     */
    public String[] getSkus() {
        return skus;
    }

    public boolean hasPremium() {
        return prefs.getBoolean(getPrefKey("premium"), false)
                || prefs.getBoolean(getPrefKey("sku_premium_big_sale"), false)
                || prefs.getBoolean(getPrefKey("sku_premium_first_sale"), false)
                    || AdManager.isPremiumUser();
    }
}
