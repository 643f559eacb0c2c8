/*
 * Shows one ad in a caller-supplied container, trying ad networks in a priority order and falling
 * back to the next entry when one fails. Codes are 1 for an AdMob smart banner, 2 for a Facebook
 * native ad and 3 for an AdMob medium rectangle. The constructor inflates a native layout and puts
 * its hidden root in the container. The AdMob paths replace the container's contents with their
 * own AdView, while the Facebook path fills the inflated views. The priorities queue and the
 * callback are shared state: loadNextAd consumes the queue, and every asynchronous failure goes
 * through fallBackOrFail.
 */
package com.obbemex.gifmaker.external.advertising.nativead;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.advertising.AdUtils;
import com.obbemex.gifmaker.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class NativeAdController {
    /**
     * Remaining network codes, consumed from the head by loadNextAd; once it is empty, the next
     * failure is reported to the callback instead of retried.
     */
    private ArrayList<Integer> priorities;
    /**
     * Latest Facebook request; bindFacebookAd compares the loaded ad against it so that a result
     * from an earlier request is ignored.
     */
    private NativeAd nativeAd;
    private Context context;

    /**
     * AdMob unit id, used for both banner sizes; placementId below is used only for Facebook.
     */
    private String adUnitId;
    private String placementId;
    private int layoutResId;

    private ViewGroup container;
      private NativeAdCallback callback;

    /**
     * Views found in the inflated layout; all but mediaView are dereferenced without checks, so
     * the layout must contain those ids.
     */
    private ViewGroup adRoot;
    private MediaView mediaView;
    private TextView bodyView;
    private TextView socialContextView;
    private Button callToActionButton;
    private ImageView iconView;
    private LinearLayout adChoicesContainer;


    /**
     * Inflation happens at construction, so whatever the container held before is removed
     * immediately.
     */
    public NativeAdController(Context context,
                              ViewGroup container,
                              String placementId,
                              int layoutResId,
                              String adUnitId) {
        this.context = context;
        this.container = container;
        this.placementId = placementId;
        this.layoutResId = layoutResId;
        this.adUnitId = adUnitId;

        inflateAdView();
    }

    /**
     * Builds the Facebook layout and swaps it into the container, hidden until a Facebook ad binds
     * and makes it visible.
     */
    private void inflateAdView() {
        View adView = View.inflate(context, layoutResId, null);
        adRoot = adView.findViewById(R.id.adRootView);
        iconView = adView.findViewById(R.id.native_ad_icon);
        mediaView = adView.findViewById(R.id.native_ad_media);
        socialContextView = adView.findViewById(R.id.native_ad_social_context);
        bodyView = adView.findViewById(R.id.native_ad_body);
        callToActionButton = adView.findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        adRoot.setVisibility(View.GONE);

        container.removeAllViews();
        container.addView(adRoot);
    }

    /**
     * Builds a two-entry order with the requested type first and the other network as fallback: 2
     * gives [2, 1] (Facebook, then AdMob banner), 1 gives [1, 2] and 3 gives [3, 2].
     */
    public void loadAdWithPriority(int priorityType, NativeAdCallback callback) {
        Integer[] array;
        if (priorityType == 2) {
            array = new Integer[]{priorityType, 1};
        } else {
            array = new Integer[]{priorityType, 2};
        }
        loadAdWithPriorities(array, callback);
    }

    public void loadAdWithPriorities(Integer[] array, NativeAdCallback callback) {
        // When ads are disabled, this reports through onError rather than onAdFailed and hides the
        // whole container, with no load attempted.
        if (!AdUtils.shouldShowAds()) {
            if (callback != null) {
                callback.onError("Ad is disabled");
            }

            container.removeAllViews();
            container.setVisibility(View.GONE);
            return;
        }

        if (array != null && array.length != 0) {
            // Copied into a growable ArrayList because Arrays.asList is fixed-size, and
            // loadNextAd's remove(0) would throw UnsupportedOperationException on it.
            ArrayList<Integer> priorities = new ArrayList<>(Arrays.asList(array));
            loadAdInOrder(priorities, callback);
            return;
        }

        if (callback != null) {
            callback.onAdFailed("You have to select priority type ADMOB/FACEBOOK");
        }
    }

    /**
     * The list is stored as is and emptied by removal as networks are tried, so a caller that
     * passes its own list here sees it shrink.
     */
    public void loadAdInOrder(ArrayList priorities, NativeAdCallback callback) {
        // Stored before validation so that the asynchronous SDK listeners report to this callback;
        // it replaces the callback of any earlier request.
        this.callback = callback;
        if (priorities != null && priorities.size() != 0) {
            this.priorities = priorities;

            // Only exceptions thrown while starting the first load are caught here, and they end
            // the request without trying the remaining entries; later SDK failures go through
            // fallBackOrFail instead.
            try {
                loadNextAd();
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onAdFailed(e.toString());
                }
            }

        } else {
            if (callback != null) {
                callback.onAdFailed("You have to select priority type ADMOB/FACEBOOK");
            }
        }
    }

    private void loadNextAd() {
        // The Integer is unboxed, so a null entry throws NullPointerException.
        int priority = priorities.remove(0);
        // 1 and 3 load AdMob banners, 2 loads a Facebook native ad
        switch (priority) {
            case 1:
                loadAdMobBanner();
                break;
            case 2:
                loadFacebookAd();
                break;
            case 3:
                loadAdMobMediumRect();
                break;
            // An unknown code fails the request at once, without consulting the remaining entries.
            default:
                callback.onAdFailed(
                        "You have to select priority type ADMOB or FACEBOOK");
        }
    }

    /**
     * Common handler for asynchronous failures. With [2, 1], a Facebook error loads the AdMob
     * banner. If that also fails, the queue is empty, so the layout root is hidden and the AdMob
     * message is passed on.
     */
    private void fallBackOrFail(String message) {
        if (priorities.size() > 0) {
            loadNextAd();
        } else {
            adRoot.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAdFailed(message);
            }
        }
    }

    /**
     * Clears the container, which also removes the inflated native layout, and shows a smart-size
     * AdMob banner that reports as type 1.
     */
    private void loadAdMobBanner() {
        container.removeAllViews();
        AdView adView = new AdView(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.logDebug("[ADMOB NATIVE BANNER AD]Loaded");
                if (callback != null) {
                    callback.onAdLoaded(1);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.logDebug("[ADMOB NATIVE BANNER AD]Opend");
                if (callback != null) {
                    callback.onAdOpened(1);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                String errorMessage = AdUtils.getAdErrorMessage(errorCode);
                Logger.logError("[ADMOB NATIVE BANNER AD]errorMessage: " +
                                errorMessage);
                fallBackOrFail(errorMessage);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        // The load starts before the view is attached; the result arrives only through the
        // listener above.
        adView.loadAd(adRequest);

        container.addView(adView);
    }

    /**
     * Same flow as loadAdMobBanner but with a 300x250 medium rectangle.
     */
    private void loadAdMobMediumRect() {
        container.removeAllViews();
        AdView adView = new AdView(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.logDebug("[ADMOB NATIVE BANNER AD]Loaded");
                if (callback != null) {
                    // Reports type 1 like the banner, so the callback cannot tell the two AdMob
                    // sizes apart.
                    callback.onAdLoaded(1);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.logDebug("[ADMOB NATIVE BANNER AD]Opend");
                if (callback != null) {
                    callback.onAdOpened(1);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                String errorMessage = AdUtils.getAdErrorMessage(errorCode);
                Logger.logError("[ADMOB NATIVE BANNER AD]errorMessage: " +
                                errorMessage);
                fallBackOrFail(errorMessage);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        adView.loadAd(adRequest);

        container.addView(adView);
    }

    private void loadFacebookAd() {
        // Without the Facebook app, this step falls back synchronously instead of requesting an
        // ad.
        if (AdUtils.isFacebookAppMissing(context)) {
            Logger.logError("[FACEBOOK NATIVE AD]Error: Facebook app not installed");
            fallBackOrFail("Facebook app not installed");
            return;
        }

        // A new NativeAd per request replaces the field, which is what makes a late result from an
        // older request fail the identity check in bindFacebookAd.
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                String errorMessage = error.getErrorMessage();
                Logger.logError("[FACEBOOK NATIVE AD]Error: " + errorMessage);

                fallBackOrFail(errorMessage);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.logDebug("[FACEBOOK NATIVE AD]Loaded");

                // Views are filled before the callback fires, so the caller sees a populated
                // layout when it is told about the load.
                bindFacebookAd(ad);
                if (callback != null) {
                    callback.onAdLoaded(2);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.logDebug("[FACEBOOK NATIVE AD]Clicked");
                if (callback != null) {
                    // A click on the Facebook ad is reported as an open, type 2.
                    callback.onAdOpened(2);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Shows the loaded Facebook ad in the inflated layout. A result that is not the current
     * nativeAd only hides the root.
     */
    private void bindFacebookAd(Ad ad) {
        if (nativeAd != ad) {
            adRoot.setVisibility(View.GONE);
            return;
        } else {
            adRoot.setVisibility(View.VISIBLE);
        }

        NativeAdContent content = new NativeAdContent();
        // The icon is optional; if it is absent, iconUrl stays null and bindNativeAd skips the
        // Glide load.
        if (nativeAd.getAdIcon() != null) {
            content.setIconUrl(nativeAd.getAdIcon().getUrl());
        }
        content.setTitle(nativeAd.getAdTitle());
        content.setBody(nativeAd.getAdBody());
        content.setCallToAction(nativeAd.getAdCallToAction());
        content.setSocialContext(nativeAd.getAdSocialContext());

        bindNativeAd(content);

        // The media view is optional in the layout, so it is bound only when present.
        if (mediaView != null) {
            mediaView.setNativeAd(nativeAd);
        }

        // Add the AdChoices icon
        AdChoicesView adChoicesView =
                new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Any earlier registration is released before adRoot is registered for click and
        // impression tracking.
        nativeAd.unregisterView();

        // Register the ad view with the SDK
        nativeAd.registerViewForInteraction(adRoot);
    }

    /**
     * Copies content into the views. It returns early for a destroyed or finishing Activity,
     * because Glide refuses to start loads for a destroyed one. The root has already been made
     * visible by bindFacebookAd before this check.
     */
    private void bindNativeAd(NativeAdContent contentData) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }
        }

        String iconUrl = contentData.getIconUrl();
        if (iconUrl != null) {
            // RESULT caches the center-cropped image on disk, not the original download.
            Glide.with(context)
                    .load(Uri.parse(iconUrl))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iconView);
        }

        String body = contentData.getBody();
        // The body is always shown, even when null or empty, whereas social context and the button
        // below are hidden when TextUtils.isEmpty is true, which includes null.
        bodyView.setVisibility(View.VISIBLE);
        bodyView.setText(body);

        String socialContext = contentData.getSocialContext();
        if (TextUtils.isEmpty(socialContext)) {
            socialContextView.setVisibility(View.GONE);
        } else {
            socialContextView.setVisibility(View.VISIBLE);
            socialContextView.setText(socialContext);
        }

        if (TextUtils.isEmpty(contentData.getCallToAction())) {
            callToActionButton.setVisibility(View.GONE);
        } else {
            callToActionButton.setVisibility(View.VISIBLE);
            callToActionButton.setText(contentData.getCallToAction());
        }

        adRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Holds values copied from the NativeAd getters so that bindNativeAd works from one object
     * instead of calling the SDK repeatedly.
     */
    class NativeAdContent {
        String iconUrl;
        String title;
        String body;
        String callToAction;
        String socialContext;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public void setCallToAction(String callToAction) {
            this.callToAction = callToAction;
        }

        public String getSocialContext() {
            return socialContext;
        }

        public void setSocialContext(String socialContext) {
            this.socialContext = socialContext;
        }
    }
}
