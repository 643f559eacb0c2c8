/*
 * Loads one interstitial from AdMob or the Facebook Audience Network in a caller-given priority
 * order, falls back once to the other network when the first fails, and reports progress through
 * an InterstitialListener. show() stores the context, ids, priority list and listener in static
 * fields that the load methods and their async callbacks read later, so a new show() call replaces
 * the state of any earlier one. Loading does not display the ad: the caller waits for
 * onAdLoaded(type) and then calls showLoadedAd with that type (1 = AdMob, 2 = Facebook).
 */
package com.obbemex.gifmaker.external.advertising.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obbemex.gifmaker.external.advertising.AdUtils;
import com.obbemex.gifmaker.util.Logger;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Arrays;

public class InterstitialAdManager {

    /**
     * Set by show() and read later by the load methods and their callbacks, so all calls share
     * them.
     */
    private static String facebookPlacementId;
    private static String admobUnitId;
    private static InterstitialAd facebookAd;
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    private static InterstitialListener listener;
    private static Context context;

    /**
     * Copy of the priorities array; loadNextProvider takes only its head, and later entries are
     * not consulted.
     */
    private static ArrayList<Integer> priorityQueue;

    public static void show(Context ctx, String fbId, String admobId, Integer[] priorities, InterstitialListener l) {
        try {
            // When ads are disabled or bought off, the listener gets onError rather than
            // onAdFailed, and nothing is loaded.
            if(!AdUtils.shouldShowAds()) {
                if(l != null) l.onError("Ad is disabled");
                return ;
            }

            context = ctx;
            // Wrapping the list in a new ArrayList makes it removable, since Arrays.asList alone
            // rejects remove. An empty or null array makes setup throw, and the catch below turns
            // that into onAdFailed with an empty message.
            priorityQueue = new ArrayList<>(Arrays.asList(priorities));
            facebookPlacementId = fbId;
            admobUnitId = admobId;
            listener = l;
            if (listener == null) {
                l.onAdFailed("Interstital can not null");
                return;
            }
            loadNextProvider();
        } catch (Exception ex) {
            if (l != null) {
                l.onAdFailed("");
            }
        }
    }

    private static void loadNextProvider() {
        int provider = priorityQueue.remove(0);
        // 1 = Admob, 2 = Facebook
        switch (provider) {
            case 1:
                // Fallback is allowed only when the other network has an id. For example,
                // priorities {1, 2} with an empty Facebook id load AdMob alone and report its
                // failure directly.
                loadAdmobAd(!TextUtils.isEmpty(facebookPlacementId));
                break;
            case 2:
                loadFacebookAd(!TextUtils.isEmpty(admobUnitId));
                break;
            // Any value other than 1 or 2 fails at once without loading anything.
            default:
                if (listener != null) {
                    listener.onAdFailed("You have to select priority type ADMOB or FACEBOOK");
                }
        }

    }

    // Load admob ad
    private static void loadAdmobAd(final boolean canFallback) {
        admobAd = new com.google.android.gms.ads.InterstitialAd(context);
        admobAd.setAdUnitId(admobUnitId);

        admobAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                String errorMessage = AdUtils.getAdErrorMessage(i);
                Logger.logError("[ADMOB INTERSTITAL] Error: " + errorMessage);
                // The other network is loaded with canFallback false, so at most two loads happen
                // and the chain cannot bounce back and forth.
                if (canFallback) {
                    loadFacebookAd(false);
                } else if (listener != null) {
                    listener.onAdFailed(errorMessage);
                }
            }

            @Override
            public void onAdLoaded() {
                Logger.logDebug("[ADMOB INTERSTITAL] Loaded");
                if (listener != null) {
                    listener.onAdLoaded(1);
                }
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug("[ADMOB INTERSTITAL] Closed");
                if (listener != null) {
                    listener.onAdClosed(1);
                }
                super.onAdClosed();
            }
        });

        admobAd.loadAd(AdUtils.buildAdRequest());
    }


    // Load facebook ad
    private static void loadFacebookAd(final boolean canFallback) {

        // A failure on the Facebook side before any request is made follows the same
        // single-fallback rule as a load error.
        if (AdUtils.isFacebookAppMissing(context)) {
            Logger.logError("[FACEBOOK INTERSTITAL]Error: Facebook app not installed");
            Logger.logDebug("failToAdmob: " + canFallback);
            if(canFallback) {
                loadAdmobAd(false);
            } else if (listener != null) {
                listener.onAdFailed("Facebook app not installed");
            }
            return;
        }

        facebookAd = new InterstitialAd(context, facebookPlacementId);
        facebookAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.logDebug("[FACEBOOK INTERSTITAL]Loaded");
                if (listener != null) {
                    listener.onAdLoaded(2);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null) {
                    listener.onAdClosed(2);
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.logError("[FACEBOOK INTERSTITAL]Error: " + error.getErrorMessage());
                if (canFallback) {
                    loadAdmobAd(false);
                } else if (listener != null) {
                    listener.onAdFailed(error.getErrorMessage());
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (listener != null) {
                    listener.onAdDisplayed(2);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        facebookAd.loadAd();
    }

    /**
     * Call this after onAdLoaded for the same type; it shows whichever ad object that network last
     * created, and other values are ignored.
     */
    public static void showLoadedAd(int adType) {
        switch (adType) {
            case 1:
                admobAd.show();
                break;
            case 2:
                facebookAd.show();
                break;
        }
    }
}
