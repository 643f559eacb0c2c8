package com.obbemex.gifmaker.external.advertising.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.c;
import com.facebook.ads.e;
import com.facebook.ads.g;
import com.obbemex.gifmaker.external.advertising.AdUtils;
import com.obbemex.gifmaker.util.Logger;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

import java.util.ArrayList;
import java.util.Arrays;

public class InterstitialAdManager {

    private static String facebookPlacementId;
    private static String admobUnitId;
    private static e facebookAd;
    private static h admobAd;
    private static InterstitialListener listener;
    private static Context context;

    private static ArrayList<Integer> priorityQueue;

    public static void show(Context ctx, String fbId, String admobId, Integer[] priorities, InterstitialListener l) {
        try {
            if(!AdUtils.shouldShowAds()) {
                if(l != null) l.onError("Ad is disabled");
                return ;
            }

            context = ctx;
            // Priorities are copied into a mutable list because loadNextProvider removes the head;
            // an empty or null array throws and is reported through the catch as a failure with an
            // empty message.
            priorityQueue = new ArrayList<>(Arrays.asList(priorities));
            facebookPlacementId = fbId;
            admobUnitId = admobId;
            listener = l;
            // The listener is null only when l is null, so the call on l throws and the catch
            // swallows it without notifying anyone.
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

    /**
     * Only the first priority is consumed; fallback to the other network happens inside the load
     * callbacks, not by taking another queue entry.
     */
    private static void loadNextProvider() {
        int provider = priorityQueue.remove(0);
        // 1 = Admob, 2 = Facebook
        switch (provider) {
            case 1:
                // Fallback to Facebook is allowed only when a Facebook placement id was given; the
                // fallback load passes false so the chain stops after one retry.
                loadAdmobAd(!TextUtils.isEmpty(facebookPlacementId));
                break;
            case 2:
                // Fallback to AdMob is allowed only when an AdMob unit id was given.
                loadFacebookAd(!TextUtils.isEmpty(admobUnitId));
                break;
            default:
                if (listener != null) {
                    listener.onAdFailed("You have to select priority type ADMOB or FACEBOOK");
                }
        }

    }

    // Load admob ad
    private static void loadAdmobAd(final boolean canFallback) {
        // State is static, so a new show() call replaces the ad and listener of any load still in
        // progress.
        admobAd = new h(context);
        admobAd.a(admobUnitId);

        admobAd.a(new a_2() {
            @Override
            public void a(int i) {
                String errorMessage = AdUtils.getAdErrorMessage(i);
                Logger.logError("[ADMOB INTERSTITAL] Error: " + errorMessage);
                if (canFallback) {
                    loadFacebookAd(false);
                } else if (listener != null) {
                    listener.onAdFailed(errorMessage);
                }
            }

            @Override
            public void b() {
                Logger.logDebug("[ADMOB INTERSTITAL] Loaded");
                if (listener != null) {
                    // The type passed to onAdLoaded, 1 for AdMob and 2 for Facebook, is what
                    // showLoadedAd expects back.
                    listener.onAdLoaded(1);
                }
            }

            @Override
            public void c() {
                Logger.logDebug("[ADMOB INTERSTITAL] Closed");
                if (listener != null) {
                    listener.onAdClosed(1);
                }
                super.c();
            }
        });

        admobAd.a(AdUtils.buildAdRequest());
    }


    // Load facebook ad
    private static void loadFacebookAd(final boolean canFallback) {

        // When Facebook ads require the app and it is missing, this load is skipped and falls back
        // to AdMob when allowed.
        if (AdUtils.shouldFallbackToFacebook(context)) {
            Logger.logError("[FACEBOOK INTERSTITAL]Error: Facebook app not installed");
            Logger.logDebug("failToAdmob: " + canFallback);
            if(canFallback) {
                loadAdmobAd(false);
            } else if (listener != null) {
                listener.onAdFailed("Facebook app not installed");
            }
            return;
        }

        facebookAd = new e(context, facebookPlacementId);
        facebookAd.a(new g() {

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                Logger.logDebug("[FACEBOOK INTERSTITAL]Loaded");
                if (listener != null) {
                    listener.onAdLoaded(2);
                }
            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                if (listener != null) {
                    listener.onAdClosed(2);
                }
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, c error) {
                Logger.logError("[FACEBOOK INTERSTITAL]Error: " + error.b());
                if (canFallback) {
                    loadAdmobAd(false);
                } else if (listener != null) {
                    listener.onAdFailed(error.b());
                }
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                if (listener != null) {
                    listener.onAdDisplayed(2);
                }
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }
        });

        facebookAd.a();
    }

    /**
     * Types other than 1 or 2 are ignored; calling this before the matching load has created its
     * ad throws a NullPointerException.
     */
    public static void showLoadedAd(int adType) {
        switch (adType) {
            case 1:
                admobAd.a();
                break;
            case 2:
                facebookAd.b();
                break;
        }
    }
}
