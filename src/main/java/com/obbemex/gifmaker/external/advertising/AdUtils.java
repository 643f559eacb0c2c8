/*
 * Static helpers shared by the ad code. They decide whether ads may be shown at all, build the
 * AdMob request with a consent-driven non-personalized extra, check whether a package is installed
 * and turn AdMob load error codes into readable text. Consent status and the ad-enabled flag come
 * from the app's preference store, and purchase state comes from PurchaseManager, so both must be
 * ready before these helpers are called.
 */
package com.obbemex.gifmaker.external.advertising;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdUtils {
    /**
     * Gates isFacebookAppMissing: while this is false, that check reports false whatever is
     * installed.
     */
    private static boolean facebookAppRequired;

    /**
     * Return whether the Facebook app is required but not installed on this phone
     */
    public static boolean isFacebookAppMissing(Context context) {
        if (facebookAppRequired) {
            return !isPackageInstalled(context, "com.facebook.katana");
        }

        return false;
    }

    /**
     * Return Admob Request, non-personalized when the consent status asks for it
     */
    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // When the stored consent is NON_PERSONALIZED, the request carries the npa=1 network extra
        // for the AdMob adapter; any other status, including NONE and UNKNOWN, yields a plain
        // request.
        if (MvpApp.getInstance().getPrefStore().getAdmobConsentStatus() == AdmobConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return builder.build();
    }

    /**
     * Return that is package available for this phone
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        // getApplicationInfo throws when the package is absent, so reaching the return means it is
        // installed; any exception is read as not installed.
        try {
            pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Return that can show ads in this phone
     */
    public static boolean shouldShowAds() {
        boolean shouldShowConsentDialog = MvpApp.getInstance().getPrefStore().isAdEnabled();
        boolean isRemovedAdPurchased = PurchaseManager.getInstance().isPurchased("remove_ad");
        boolean hasPremium = PurchaseManager.getInstance().hasPremium();

        // Example: ads enabled in prefs with remove_ad bought gives true && !(true || false) =
        // false, so ads show only when enabled and neither purchase holds.
        return shouldShowConsentDialog && !(isRemovedAdPurchased || hasPremium);
    }

    /**
     *
     * @return Admob Error Message
     */
    public static String getAdErrorMessage(int errorCode) {
        // Codes outside 0 to 3 fall through the switch and return this empty string.
        String message = "";
        // Admob error codes
        switch (errorCode) {
            case 2:
                message = "The ad request was unsuccessful due to network connectivity";
                break;
            case 3:
                message = "The ad request was successful, but no ad was returned due to lack of ad inventory";
                break;
            case 1:
                message = "ad unit ID was incorrect";
                break;
            case 0:
                message = "an invalid response was received from the ad server";
                break;
        }
        return message;
    }
}
