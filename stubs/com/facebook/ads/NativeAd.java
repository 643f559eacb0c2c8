// Stand-in for Facebook Audience Network's NativeAd: there is no ad service here, so every load
// reports AdError.NO_FILL to the listener (on the main looper) and the ad holds no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    /**
     * This only keeps the view, while the SDK also attaches click and impression tracking for the
     * ad to it.
     */
    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
