/*
 * Callback for native ad results: the ad type that loaded or was opened, or why loading failed.
 */
package com.obbemex.gifmaker.external.advertising.nativead;

import com.obbemex.gifmaker.external.advertising.AdErrorListener;

public interface NativeAdCallback extends AdErrorListener {
    void onAdLoaded(int adType);

    void onAdOpened(int adType);

    void onAdFailed(String message);
}
