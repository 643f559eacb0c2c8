/*
 * Runs the launch screen: it decides whether to ask for ad consent and whether to show a native
 * ad, and how long to wait before opening MainActivity. onCreate reads an optional "type" extra,
 * builds two timers, then runs the consent check unless "remove_ad" is recorded as purchased, in
 * which case it goes straight to initView. initView starts the shimmer, billing and analytics,
 * then starts either a 3-second first-launch wait or the ad flow with a 4-second timer. Several
 * timers and ad callbacks can each call navigateToMain, and the navigated flag lets only the first
 * call start MainActivity.
 */
package com.obbemex.gifmaker.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;
import com.obbemex.gifmaker.external.advertising.ConsentDialog;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdCallback;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.external.fcm.AnalyticsUserProperties;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.helper.BundleUtils;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.privacy.PrivacyActivity;
import com.obbemex.gifmaker.ui.shopping.ShoppingActivity;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

public class SplashActivity
        extends BaseActivity
        implements PurchaseListener,
        ConsentDialog.ConsentListener, NativeAdCallback {

    /**
     * Read from the app singleton when the activity is constructed; it holds the first-launch flag
     * and the stored consent status.
     */
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();

    @BindView(R.id.adContainer) ViewGroup mAdViewContainer;
    @BindView(R.id.tvTimer) Button mTvTimer;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimerLayout;
    private NativeAdController adLoader;
    private CountDownTimer splashTimer;
    private CountDownTimer fallbackTimer;
    private AdManager billingClient;
    /**
     * Set once by navigateToMain. The splash timer, fallback timer, ad countdown, ad-open callback
     * and first-launch timer all lead there, so later calls find it true and do nothing.
     */
    private boolean navigated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        handleIntent();
        initTimers();
        // Buyers of "remove_ad" skip the consent request; everyone else reaches initView only
        // after consent is resolved.
        if (!PurchaseManager.getInstance().isPurchased("remove_ad")) {
            checkUserConsent();
        } else {
            initView();
        }
    }

    private void initTimers() {
        // Only onFinish matters; the empty onTick runs each second and does nothing. onAdLoaded
        // cancels this timer and replaces it with a visible countdown of the same length.
        splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
               navigateToMain();
            }
        };
        // Started by onError and onAdFailed. The splash timer is not cancelled then, so whichever
        // timer ends first navigates and the flag stops the second.
        fallbackTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                navigateToMain();
            }
        };
    }

    private void startAdFlow() {
        adLoader = new NativeAdController(this,
                mAdViewContainer,
                "YOUR_FACEBOOK_SPLASH_PLACEMENT_ID",
                R.layout.ad_facebook_splash,
                "YOUR_ADMOB_SPLASH_AD_UNIT_ID");
        // The controller gets priorities 2 then 3 and reports back through this activity's
        // NativeAdCallback methods.
        adLoader.loadAdWithPriorities(new Integer[]{
                2,
                3
        }, this);
        // Started right after the load request, so the splash still ends after 4 s when no ad
        // callback arrives.
        splashTimer.start();
    }

    @Override
    protected void initView() {
        mShimerLayout.setDuration(3000);
        mShimerLayout.startShimmerAnimation();
        // This activity is the purchase listener, so owned purchases arrive in onPurchasesUpdated.
        billingClient = new AdManager(this, this);
        AnalyticsUserProperties.syncUserProperties();
        if (prefs.getBoolean("PREF_FIRST_LAUNCH", true)) {
            startFirstLaunchTimer();
        } else {
            startAdFlow();
        }
    }

    /**
     * Only a "type" extra equal to "sale" has an effect. A null intent or null or empty extras is
     * logged and ignored, and a missing "type" falls back to "none".
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            Logger.logDebug("Intent is null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger.logDebug("Bundle is null");
            return;
        }
        if (bundle.keySet().size() <= 0) {
            Logger.logDebug("Bundle is empty");
            return;
        }
        String type = BundleUtils.getString(bundle, "type", "none");
        if (type.equals("sale")) {
            SaleDialogManager.getInstance().setEnabled(Sale.BIG_SALE, true);
        }
    }

    @Override
    public void onError(String error) {
        // An error report starts the 3-second fallback, so the splash still leaves.
        fallbackTimer.start();
    }

    @Override
    public void onAdFailed(String error) {
        fallbackTimer.start();
    }

    @Override
    public void onAdLoaded(int adType) {
        // Cancelling the splash timer leaves the visible countdown to decide when to leave.
        splashTimer.cancel();
        mTvTimer.setVisibility(View.VISIBLE);
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left: 2500 ms remaining shows "2".
                mTvTimer.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                navigateToMain();
            }
        }.start();
    }

    @Override
    public void onAdOpened(int adType) {
        // Opening the ad moves on at once, without waiting for the countdown.
        navigateToMain();
    }

    /**
     * The flag check and the set are done under the activity's lock, so two callers cannot both
     * pass the check.
     */
    synchronized private void navigateToMain() {
        if (!navigated) {
            navigated = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Called once billing is set up and the owned purchases were handed to onPurchasesUpdated;
     * the splash needs nothing more from it.
     */
    @Override
    public void onBillingDisconnected() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty list changes nothing.
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        // Each returned SKU that is not yet marked gets marked in PurchaseManager, so the
        // isPurchased("remove_ad") check in a later onCreate sees it.
        for (Purchase purchase : purchases) {
            String productId = purchase.getSku();
            boolean isActive = PurchaseManager.getInstance().isPurchased(productId);
            if (!isActive) {
                PurchaseManager.getInstance().markPurchased(productId);
            }
        }
    }

    private void startFirstLaunchTimer() {
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The flag is written only when the timer finishes, so leaving the splash earlier
                // keeps the next launch a first launch.
                prefs.putBoolean("PREF_FIRST_LAUNCH", false);
                navigateToMain();
            }
        }.start();
    }

    private void checkUserConsent() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"YOUR_ADMOB_PUBLISHER_ID"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Logger.logDebug("User's consent status successfully updated. consentStatus = "
                        + consentStatus.name());
                // Outside the EEA, no consent status is stored and the splash continues.
                if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
                    initView();
                    return;
                }
                Logger.logDebug("User in EEA.");
                switch (consentStatus) {
                    case NON_PERSONALIZED:
                        prefs.setAdmobConsentStatus(AdmobConsentStatus.NON_PERSONALIZED);
                        initView();
                        break;
                    case PERSONALIZED:
                        prefs.setAdmobConsentStatus(AdmobConsentStatus.PERSONALIZED);
                        initView();
                        break;
                    case UNKNOWN:
                        // The dialog's buttons call back onYesClicked, onNoClicked,
                        // onAdFreeClicked or onPrivacyClicked, and initView waits for those.
                        new ConsentDialog(SplashActivity.this, SplashActivity.this).show();
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                // A failed consent lookup still lets the splash continue.
                initView();
            }
        });
    }

    @Override
    public void onYesClicked() {
        // The choice is stored both in the consent SDK and in prefs.
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        prefs.setAdmobConsentStatus(AdmobConsentStatus.PERSONALIZED);
        initView();
    }

    @Override
    public void onNoClicked() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        prefs.setAdmobConsentStatus(AdmobConsentStatus.NON_PERSONALIZED);
        initView();
    }

    @Override
    public void onAdFreeClicked() {
        // Shopping and privacy share request code 111, and onActivityResult reruns initView after
        // either one, whatever the result code.
        startActivityForResult(new Intent(this, ShoppingActivity.class), 111);
    }

    @Override
    public void onPrivacyClicked() {
        startActivityForResult(new Intent(this, PrivacyActivity.class), 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            initView();
        }
    }
}
