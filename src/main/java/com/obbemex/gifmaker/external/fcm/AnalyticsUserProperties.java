/*
 * Sends two user properties to Firebase Analytics as "true"/"false" strings: whether notifications
 * are allowed, and premium status from PurchaseManager. The static block fetches analytics and
 * preferences from MvpApp on first use of the class, so the app instance must exist by then.
 */
package com.obbemex.gifmaker.external.fcm;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUserProperties {
    private static FirebaseAnalytics analytics;
    private static PrefStore settings;

    static {
        analytics = MvpApp.getInstance().getFirebaseAnalytics();
        settings = MvpApp.getInstance().getPrefStore();
    }

    public static void setAllowNotification(boolean enabled) {
        analytics.setUserProperty("allow_notification", enabled ? "true" : "false");
    }

    public static void updatePremiumUser() {
        // Recomputed through hasPremium on each call, so every premium source is reflected,
        // including AdManager.
        analytics.setUserProperty("premium_user", PurchaseManager.getInstance().hasPremium() ? "true" : "false");
    }

    public static void syncUserProperties() {
        setAllowNotification(settings.isNotificationEnabled());
        updatePremiumUser();
    }
}
