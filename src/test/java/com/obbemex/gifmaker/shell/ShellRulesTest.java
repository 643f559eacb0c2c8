/*
 * Checks the rules the shell screens rest on, each through the app's own classes under Robolectric
 * after ShellTestSupport.resetState(). Purchases are simulated in two ways, either
 * BillingClient.recordPurchaseForTest followed by idle or PurchaseManager.markPurchased directly,
 * and the tests then watch the bottom menu, ad gating and consent dialog react. Start dialogs are
 * steered by PREF_LASTEST_VERSION_CODE and SaleDialogManager flags and read through ShadowDialog.
 * The sale timer is followed through the shadow AlarmManager. The interstitial test counts started
 * activities across repeated clicks on one home row.
 */
package com.obbemex.gifmaker.shell;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.advertising.AdUtils;
import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdCallback;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.receiver.NetworkReceiver;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.privacy.PrivacyActivity;
import com.obbemex.gifmaker.ui.setting.activity.CreditActivity;
import com.obbemex.gifmaker.ui.shopping.ShoppingActivity;
import com.obbemex.gifmaker.ui.splash.SplashActivity;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorActivity;
import com.obbemex.gifmaker.util.SaleTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.obbemex.gifmaker.shell.ShellTestSupport.clickRow;
import static com.obbemex.gifmaker.shell.ShellTestSupport.idle;
import static com.obbemex.gifmaker.shell.ShellTestSupport.idleFor;
import static com.obbemex.gifmaker.shell.ShellTestSupport.launch;
import static com.obbemex.gifmaker.shell.ShellTestSupport.nextStarted;
import static com.obbemex.gifmaker.shell.ShellTestSupport.start;
import static com.obbemex.gifmaker.shell.ShellTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the shell jobs rest on: menu by purchase state, the start dialog choice, consent and
 * splash paths, the sale timer, remote config, and the interstitial rhythm.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @Before
    public void setUp() {
        ShellTestSupport.resetState();
    }

    @Test
    public void menuAndAdsFollowPurchaseState() {
        MainActivity main = start(MainActivity.class);
        RecyclerView bottom = main.findViewById(R.id.rvBottomMenu);
        // With nothing owned, row 2 of the bottom menu opens the shop and ads are allowed.
        clickRow(bottom, 2);
        assertEquals(ShoppingActivity.class.getName(), nextStarted(main));
        assertTrue(AdUtils.shouldShowAds());
        // a failed medium rectangle falls back to the banner, and the banner's failure is told
        final List<String> failed = new ArrayList<>();
        NativeAdController ads = new NativeAdController(main, new FrameLayout(main), "", R.layout.item_album_ad, "");
        // Two ad types are tried in order. After idle, onAdFailed must have been called exactly
        // once, so a failure of the first type is not reported on its own.
        ads.loadAdWithPriorities(new Integer[]{3, 1}, new NativeAdCallback() {
            public void onError(String message) { }
            public void onAdLoaded(int adType) { }
            public void onAdOpened(int adType) { }
            public void onAdFailed(String message) { failed.add(message); }
        });
        idle();
        assertEquals(1, failed.size());

        // remove_ad bought: the bottom menu swaps its shop entry for feedback, and ads stop
        BillingClient.recordPurchaseForTest("remove_ad", BillingClient.SkuType.INAPP);
        idle();
        // The same row 2 must now start a chooser wrapping an intent of type message/rfc822.
        clickRow(bottom, 2);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertEquals("message/rfc822", ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertFalse(AdUtils.shouldShowAds());
        // remove_ad alone does not grant other skus.
        assertFalse(PurchaseManager.getInstance().isPurchased("undo_redo"));

        // premium owns every sku, and its menu ends in the credits
        PurchaseManager.getInstance().markPurchased("premium");
        // Once premium is marked, other skus such as undo_redo count as owned.
        assertTrue(PurchaseManager.getInstance().isPurchased("undo_redo"));
        // A new MainActivity is started to read the premium menu, whose row 4 must open the
        // credits.
        MainActivity premium = start(MainActivity.class);
        clickRow(premium.findViewById(R.id.rvBottomMenu), 4);
        assertEquals(CreditActivity.class.getName(), nextStarted(premium));
    }

    @Test
    public void startDialogIsUpdateThenOneSaleAtATime() {
        // A stored latest version code of 99 must make the start show the dialog holding rate_yes.
        // With 1 that dialog is not shown and the first-sale promo appears instead.
        store().putLong("PREF_LASTEST_VERSION_CODE", 99);
        start(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rate_yes) != null);

        store().putLong("PREF_LASTEST_VERSION_CODE", 1);
        MainActivity first = start(MainActivity.class);
        assertEquals(first.getString(R.string.dialog_title_first_sale), promoTitle());
        // Showing the first-sale promo sets its timer to a time in the future.
        assertTrue(SaleDialogManager.getInstance().getTimer(Sale.FIRST_SALE) > System.currentTimeMillis());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPromoPositive).performClick();
        assertEquals(ShoppingActivity.class.getName(), nextStarted(first));

        // With the big sale enabled, the next start shows the big-sale promo instead of the
        // first-sale one.
        SaleDialogManager.getInstance().setEnabled(Sale.BIG_SALE, true);
        MainActivity next = start(MainActivity.class);
        assertEquals(next.getString(R.string.dialog_title_big_sale), promoTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPromoNegative).performClick();

        // After the big sale is declined, one more start must add no dialog at all.
        int shown = ShadowDialog.getShownDialogs().size();
        start(MainActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static String promoTitle() {
        // Reads the promo title from whichever dialog was shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tvPromoTitle)).getText().toString();
    }

    @Test
    public void consentChoicesAndSplashPaths() {
        SplashActivity declined = launch(SplashActivity.class);
        // Declining personalised ads stores NON_PERSONALIZED and still goes on to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        idle();
        assertEquals(AdmobConsentStatus.NON_PERSONALIZED, store().getAdmobConsentStatus());
        assertEquals(MainActivity.class.getName(), nextStarted(declined));

        ConsentInformation consent = ConsentInformation.getInstance(MvpApp.getInstance());
        // Setting the status back to UNKNOWN makes the next launch ask again.
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        SplashActivity adFree = launch(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdFree).performClick();
        // Ad free opens the shop for a result with request code 111.
        ShadowActivity.IntentForResult shop = shadowOf(adFree).getNextStartedActivityForResult();
        assertEquals(ShoppingActivity.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(111, shop.requestCode);
        // Clears the pending started intent, so that the read after the result sees only the next
        // start.
        nextStarted(adFree);
        // The splash stays open while it waits for the shop's result.
        assertFalse(adFree.isFinishing());
        // Even a cancelled shop result must go on to MainActivity.
        shadowOf(adFree).receiveResult(shop.intent, Activity.RESULT_CANCELED, null);
        idleFor(10);
        assertEquals(MainActivity.class.getName(), nextStarted(adFree));

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        SplashActivity privacy = launch(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrivacyURL).performClick();
        // The privacy link also opens its screen for a result with request code 111.
        ShadowActivity.IntentForResult page = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(111, page.requestCode);
        nextStarted(privacy);

        // outside the EEA no dialog shows: a later start tries the native ads, then goes on once
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        // A non-EEA debug geography must stop the dialog. The shown-dialog count is taken before
        // the launch so that new dialogs can be detected.
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        int shown = ShadowDialog.getShownDialogs().size();
        SplashActivity later = launch(SplashActivity.class);
        idleFor(10);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextStarted(later));
        // A second read must be null: MainActivity is started once.
        assertNull(nextStarted(later));

        // an owner of remove_ad is not asked either
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        // Back in the EEA, owning remove_ad must still skip the dialog.
        PurchaseManager.getInstance().markPurchased("remove_ad");
        SplashActivity owner = launch(SplashActivity.class);
        idleFor(10);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), nextStarted(owner));
    }

    @Test
    public void saleTimerReachesTheReceiverThatEndsTheSale() {
        Context app = MvpApp.getInstance();
        SaleDialogManager.getInstance().setEnabled(Sale.BIG_SALE, true);
        // Scheduling 60000 ms ahead must mark the big sale running.
        SaleTimer.getInstance().schedule(app, Sale.BIG_SALE, 60000L);
        assertTrue(SaleDialogManager.getInstance().isRunning(Sale.BIG_SALE));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm's trigger time must equal the stored sale timer, so both agree on when the
        // sale ends.
        assertEquals(SaleDialogManager.getInstance().getTimer(Sale.BIG_SALE), alarm.getTriggerAtMs());
        // Firing the alarm delivers its PendingIntent. idle lets the receiver run before the sale
        // state is read.
        alarms.fireAlarm(alarm);
        idle();

        assertFalse(SaleDialogManager.getInstance().shouldShowDialog(Sale.BIG_SALE));
        assertFalse(SaleDialogManager.getInstance().isRunning(Sale.BIG_SALE));
    }

    @Test
    public void remoteConfigDefaultsReachPrefsAndUserPropertiesSync() {
        // The flag is set false first, so only the fetch can turn it true.
        store().putBoolean("PREF_SHOW_MAIN_AD", false);
        com.obbemex.gifmaker.external.remoteconfig.RemoteConfigManager.getInstance().fetchRemoteConfig();
        idle();
        assertTrue(store().getBoolean("PREF_SHOW_MAIN_AD", false));
        assertTrue(store().getBoolean("PREF_SHOW_FULL_ADS_ENABLE", false));
        // After the fetch the stored version code must be 1, and the pro sale must not be due.
        assertEquals(1, store().getLong("PREF_LASTEST_VERSION_CODE", 0));
        assertFalse(SaleDialogManager.getInstance().shouldShowDialog(Sale.PRO_SALE));

        store().setNotificationEnabled(false);
        // Running the network receiver with an empty intent must sync user properties.
        // Notifications were just disabled and nothing is owned, so both properties must read
        // "false".
        new NetworkReceiver().onReceive(MvpApp.getInstance(), new Intent());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(MvpApp.getInstance());
        assertEquals("false", analytics.getUserPropertyForTest("allow_notification"));
        assertEquals("false", analytics.getUserPropertyForTest("premium_user"));
    }

    @Test
    public void interstitialDueOnEveryThirdClickOpensTheFeatureOnce() {
        store().putBoolean("PREF_SHOW_FULL_ADS_ENABLE", true);
        // Built with Robolectric directly and then measured, so the grid has rows to click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellTestSupport.measure(main.getWindow().getDecorView());
        // The empty loop takes started intents until none remain, clearing anything launched at
        // start-up.
        while (nextStarted(main) != null) {
        }
        RecyclerView grid = main.findViewById(R.id.rvMainFeature);
        // Row 3 opens TenorActivity. The same view is clicked twice, so both clicks land on one
        // row.
        View tenor = grid.findViewHolderForAdapterPosition(3).itemView;
        // first click no ad; second click an ad is due while no load has answered: the feature opens at once
        tenor.performClick();
        tenor.performClick();
        // Clicks 1 and 2 each open the feature once.
        assertEquals(TenorActivity.class.getName(), nextStarted(main));
        assertEquals(TenorActivity.class.getName(), nextStarted(main));

        // fifth click: a loaded Facebook ad is shown first and the feature opens once after it
        idle();
        // Clicks 3 and 4 each open the feature once, and the two reads discard their intents. The
        // ad-due clicks are 2 and 5, three apart.
        clickRow(grid, 3);
        clickRow(grid, 3);
        nextStarted(main);
        nextStarted(main);
        // An ad is reported loaded before the fifth click.
        main.onAdLoaded(2);
        clickRow(grid, 3);
        // While the ad is up, the fifth click opens nothing.
        assertNull(nextStarted(main));
        main.onAdDisplayed(2);
        main.onAdClosed(2);
        // Only after the ad is displayed and closed does the feature open, and exactly once.
        assertTrue(nextStarted(main) != null);
        assertNull(nextStarted(main));
    }
}
