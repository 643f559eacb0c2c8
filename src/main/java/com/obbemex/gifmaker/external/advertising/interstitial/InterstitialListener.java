package com.obbemex.gifmaker.external.advertising.interstitial;

import com.obbemex.gifmaker.external.advertising.AdErrorListener;

/**
 * Ad types reported here are 1 for AdMob and 2 for Facebook.
 */
public interface InterstitialListener extends AdErrorListener {
    /**
     * When ads loaded from network, timming to show
     * @param adType ADMOB or FACEBOOK
     */
    void onAdLoaded(int adType);

    /**
     * Called from the Facebook interstitial callback
     * @param adType ADMOB or FACEBOOK
     */
    void onAdDisplayed(int adType);

    /**
     * When loading ads failed
     * @param errorMessage Message of the error
     */
    void onAdFailed(String errorMessage);

    /**
     * Fired by both networks when the shown ad is dismissed.
     */
    void onAdClosed(int adType);
}
