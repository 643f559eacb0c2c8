// Stand-in for Facebook Audience Network's InterstitialAd: there is no ad service here, so every
// load reports AdError.NO_FILL to the listener (on the main looper) and show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Always false; the SDK returns true when a loaded ad shows.
     */
    public boolean show() {
        return false;
    }
}
