/*
 * Exercises each app-shell job through the real screens under Robolectric: start-up consent, the
 * home grid and bottom menu, the tools sheet, settings, language, privacy, credits, the save
 * folder, more apps, premium and shop buying, a push message and the Facebook login. Every test
 * first calls ShellTestSupport.resetState(), because the tests change shared singletons such as
 * PurchaseManager, SaleDialogManager and the preference store returned by store(). Screens come
 * from start or launch, and rows are pressed with clickRow. idle or idleFor run queued main-thread
 * work before started intents are read back with nextStarted, which gives a class name or null.
 */
package com.obbemex.gifmaker.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.external.fcm.AppFirebaseMessagingService;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.market.AppMarketCatalog;
import com.obbemex.gifmaker.model.market.MarketApp;
import com.obbemex.gifmaker.ui.camera.CameraActivity;
import com.obbemex.gifmaker.ui.credits.CreditsFactory;
import com.obbemex.gifmaker.ui.facebook.FacebookLoginActivity;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.languages.LanguagesActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.main.fragment.ToolBottomSheetFragment;
import com.obbemex.gifmaker.ui.market.MarketActivity;
import com.obbemex.gifmaker.ui.meme.MemeActivity;
import com.obbemex.gifmaker.ui.privacy.PrivacyActivity;
import com.obbemex.gifmaker.ui.purchase.PremiumActivity;
import com.obbemex.gifmaker.ui.recorder.ScreenRecordActivity;
import com.obbemex.gifmaker.ui.setting.SettingActivity;
import com.obbemex.gifmaker.ui.setting.activity.CreditActivity;
import com.obbemex.gifmaker.ui.setting.activity.FolderListActivity;
import com.obbemex.gifmaker.ui.setting.fragment.SettingFragment;
import com.obbemex.gifmaker.ui.shopping.ShoppingActivity;
import com.obbemex.gifmaker.ui.splash.SplashActivity;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorActivity;
import com.obbemex.gifmaker.util.AppConstants;

import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.obbemex.gifmaker.shell.ShellTestSupport.clickRow;
import static com.obbemex.gifmaker.shell.ShellTestSupport.idle;
import static com.obbemex.gifmaker.shell.ShellTestSupport.idleFor;
import static com.obbemex.gifmaker.shell.ShellTestSupport.layout;
import static com.obbemex.gifmaker.shell.ShellTestSupport.nextStarted;
import static com.obbemex.gifmaker.shell.ShellTestSupport.start;
import static com.obbemex.gifmaker.shell.ShellTestSupport.views;
import static com.obbemex.gifmaker.shell.ShellTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per app-shell job, run through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void setUp() {
        ShellTestSupport.resetState();
    }

    @Test
    public void startAsksConsentThenOpensMainOnce() {
        SplashActivity splash = ShellTestSupport.launch(SplashActivity.class);
        // The consent dialog is read straight after launch, so it must already be showing once the
        // splash has been set up.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btnYes).performClick();
        // Lets the splash finish its queued and delayed work before the started activities are
        // read.
        idleFor(10);

        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        // A second read must be null, so pressing Yes opens MainActivity exactly once.
        assertNull(nextStarted(splash));
        assertTrue(splash.isFinishing());
        assertEquals(AdmobConsentStatus.PERSONALIZED, store().getAdmobConsentStatus());
        // The first-launch flag defaults to true when it is absent, so reading false proves the
        // splash wrote it.
        assertFalse(store().getBoolean("PREF_FIRST_LAUNCH", true));
    }

    @Test
    public void homeFeaturesOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.tvAppName)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.rvMainFeature);
        // Entries in screens, mediaTypes and the grid rows line up by index. For example, row 0
        // must open GalleryActivity with media type 0, and row 2 must open ScreenRecordActivity
        // with no media type extra, which reads back as the default -1.
        Class<?>[] screens = {GalleryActivity.class, GalleryActivity.class, ScreenRecordActivity.class,
                TenorActivity.class, CameraActivity.class, GalleryActivity.class};
        int[] mediaTypes = {0, 1, -1, -1, -1, 2};
        for (int i = 0; i < screens.length; i++) {
            clickRow(grid, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(mediaTypes[i], next.getIntExtra("fragment_arg_media_type", -1));
            // After getNextStartedActivity has taken the one expected intent, nothing else may be
            // queued, so each row starts exactly one screen.
            assertNull(nextStarted(main));
        }

        RecyclerView bottom = main.findViewById(R.id.rvBottomMenu);
        // Slot 0 is null because row 0 opens a fragment instead of an activity. The loop therefore
        // starts at 1, and row 0 is checked separately below.
        Class<?>[] bottomScreens = {null, SettingActivity.class, ShoppingActivity.class, PremiumActivity.class,
                ShoppingActivity.class};
        for (int i = 1; i < bottomScreens.length; i++) {
            clickRow(bottom, i);
            assertEquals(bottomScreens[i].getName(), nextStarted(main));
        }
        clickRow(bottom, 0);
        // The check reads the fragment list's toString, so it relies on the fragment class name
        // appearing in each fragment's text form.
        assertTrue(main.getSupportFragmentManager().getFragments().toString(),
                main.getSupportFragmentManager().getFragments().toString().contains("ToolBottomSheetFragment"));
    }

    @Test
    public void quickToolsOpenGalleryAndGifToImagesWaitsForPurchase() {
        MainActivity main = start(MainActivity.class);
        ToolBottomSheetFragment sheet = new ToolBottomSheetFragment();
        sheet.show(main.getSupportFragmentManager(), "tools");
        // idle lets the fragment transaction commit so the sheet's dialog exists. The dialog's
        // decor view is then laid out so the tools list makes rows that clickRow can press.
        idle();
        layout(sheet.getDialog().getWindow().getDecorView());
        RecyclerView tools = sheet.getDialog().findViewById(R.id.toolRecyclerView);

        // Row 2 must open the gallery with both media type and action set to 2.
        clickRow(tools, 2);
        Intent gifToVideo = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gifToVideo.getComponent().getClassName());
        assertEquals(2, gifToVideo.getIntExtra("fragment_arg_media_type", -1));
        assertEquals(2, gifToVideo.getIntExtra("fragment_arg_action", -1));

        // Row 1 is gated by a purchase: while gif_to_image is not owned, the click starts nothing.
        clickRow(tools, 1);
        assertNull(nextStarted(main));
        assertFalse(PurchaseManager.getInstance().isPurchased("gif_to_image"));

        // idle runs the work posted after the recorded purchase. The same row clicked again must
        // now start a screen with action 1.
        BillingClient.recordPurchaseForTest("gif_to_image", BillingClient.SkuType.INAPP);
        idle();
        clickRow(tools, 1);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("fragment_arg_action", -1));

        clickRow(tools, 0);
        assertEquals(MemeActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void settingsWriteTheirValuesAndThemeRestarts() {
        SettingActivity activity = start(SettingActivity.class);
        SettingFragment settings = (SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.setting_container);
        Preference maxFrames = settings.findPreference(activity.getString(R.string.app_setting_pref_maxframes));
        CharSequence shownSummary = maxFrames.getSummary();

        // Calling the change listener directly runs the fragment's checks without any preference
        // UI. After 150 the summary must still be the one first shown.
        maxFrames.callChangeListener("150");
        assertEquals(shownSummary, maxFrames.getSummary());
        maxFrames.callChangeListener("120");
        assertEquals(120, store().getInt(activity.getString(R.string.app_setting_pref_maxframes), 0));
        // A small value, a non-number and a value above the int range (99999999999 is more than
        // 2147483647) must each leave the stored 120 unchanged.
        maxFrames.callChangeListener("1");
        maxFrames.callChangeListener("12a");
        maxFrames.callChangeListener("99999999999");
        assertEquals(120, store().getInt(activity.getString(R.string.app_setting_pref_maxframes), 0));

        // Notification and file-name format changes must be written to the store at once.
        settings.findPreference(activity.getString(R.string.pref_notification)).callChangeListener(false);
        assertFalse(store().isNotificationEnabled());
        settings.findPreference(activity.getString(R.string.app_setting_pref_format)).callChangeListener("ddMMyy_HHmmss");
        assertEquals("ddMMyy_HHmmss", store().getString(activity.getString(R.string.app_setting_pref_format), null));

        Preference savePath = settings.findPreference(activity.getString(R.string.app_setting_pref_savepath));
        // The save path preference reacts through its click listener, which must open
        // FolderListActivity.
        savePath.getOnPreferenceClickListener().onPreferenceClick(savePath);
        assertEquals(FolderListActivity.class.getName(), nextStarted(activity));

        // Picking Dark stores theme index 1 under PREF_THEME, finishes this activity and starts a
        // new SettingActivity, so the screen is built again.
        settings.findPreference(activity.getString(R.string.app_setting_pref_theme)).callChangeListener("Dark");
        assertEquals(1, store().getInt("PREF_THEME", 0));
        assertTrue(activity.isFinishing());
        assertEquals(SettingActivity.class.getName(), nextStarted(activity));
        // a screen that asks permissions gets the theme in its window too: the dark status bar
        assertEquals(Color.BLACK, start(MainActivity.class).getWindow().getStatusBarColor());
    }

    @Test
    public void languagePickedIsAppliedAndTheAppComesBackInIt() {
        LanguagesActivity activity = start(LanguagesActivity.class);
        // Row 1 must be the language whose texts are checked below. Leaving with back must restart
        // the app from SplashActivity.
        clickRow(activity.findViewById(R.id.rvLang), 1);
        activity.onBackPressed();
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));

        // A fresh launch shows the consent dialog again, and its Yes button must already be in the
        // chosen language.
        SplashActivity splash = ShellTestSupport.launch(SplashActivity.class);
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.btnYes);
        assertEquals("Sim", yes.getText().toString());
        yes.performClick();
        idleFor(10);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        RecyclerView grid = start(MainActivity.class).findViewById(R.id.rvMainFeature);
        // Reads the first home feature title from a new MainActivity, so the language has to hold
        // across newly created screens.
        TextView title = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainDesc);
        assertEquals("Vídeo para GIF", title.getText().toString());
        // texts read through the application context follow too
        assertEquals("Loja", AppConfig.getString(R.string.shopping_title_iap));
    }

    @Test
    public void privacyShowsTheAssetPage() throws Exception {
        PrivacyActivity activity = start(PrivacyActivity.class);
        WebView page = activity.findViewById(R.id.wv_privacy_policy);
        // The shadow WebView records the last URL it was asked to load. Opening the asset then
        // shows the page file really exists, and it is closed at once.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        activity.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void creditsListTheTranslators() {
        CreditActivity activity = start(CreditActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvCredit);
        // The list shows one row per entry in CreditsFactory.getCredits().
        assertEquals(CreditsFactory.getCredits().size(), list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row 6
        // must be on screen and must be the French credit.
        TextView french = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tvName);
        assertEquals(activity.getString(R.string.credit_french), french.getText().toString());
    }

    @Test
    public void saveFolderPickedIsStored() {
        FolderListActivity activity = start(FolderListActivity.class);
        // Row 1 must store APP_DIR_PATH as the save path, set RESULT_OK and finish.
        clickRow(activity.findViewById(R.id.rvFolder), 1);

        assertEquals(AppConstants.APP_DIR_PATH, store().getString(activity.getString(R.string.app_setting_pref_savepath), null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpenTheStorePage() {
        MarketActivity activity = start(MarketActivity.class);
        clickRow(activity.findViewById(R.id.rvMarket), 0);

        // The local name store does not clash with the statically imported store() method, because
        // Java keeps variable and method names apart.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URL is built from the package name of the first catalog entry, the same app as row
        // 0.
        assertEquals("market://details?id=" + ((MarketApp) AppMarketCatalog.getApps().get(0)).getPackageName(),
                store.getDataString());
    }

    @Test
    public void premiumShowsItsPagesAndABuyEndsUnpaid() {
        PremiumActivity activity = start(PremiumActivity.class);
        RecyclerView pages = activity.findViewById(R.id.rvPro);
        // Six pages must be shown. After Buy and idle, premium must still not be owned.
        assertEquals(6, pages.getAdapter().getItemCount());

        activity.findViewById(R.id.btnBuy).performClick();
        idle();
        assertFalse(PurchaseManager.getInstance().hasPremium());
    }

    @Test
    public void shopShowsSaleTabWithCountdownAndABuyEndsUnpaid() {
        // The first sale is enabled with its timer one hour ahead (3600000 ms). Because some time
        // passes before the countdown is drawn, its text must read 59 minutes and some seconds.
        SaleDialogManager.getInstance().setEnabled(Sale.FIRST_SALE, true);
        SaleDialogManager.getInstance().setTimer(Sale.FIRST_SALE, System.currentTimeMillis() + 3600000L);
        ShoppingActivity activity = start(ShoppingActivity.class);
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // idleFor lets the pager switch to the sale tab and its countdown run before layout makes
        // the tab's views.
        idleFor(2);
        layout(activity.getWindow().getDecorView());
        StringBuilder timers = new StringBuilder();
        // Collects every view with the timer id in the window, so the check does not depend on
        // which page holds it.
        for (View timer : views(activity.getWindow().getDecorView(), R.id.tvTimer)) {
            timers.append(((TextView) timer).getText()).append(' ');
        }
        assertTrue(timers.toString(), timers.toString().matches(".*59:\\d\\d.*"));

        // Every purchase button on the sale page is pressed, and the sale sku must stay unowned
        // afterwards.
        for (View buy : views(activity.getWindow().getDecorView(), R.id.btnPurchase)) {
            buy.performClick();
        }
        idle();
        assertFalse(PurchaseManager.getInstance().isPurchased("sku_premium_first_sale"));

        // the prices have loaded and the screens closed their billing connections: a Buy still reaches billing
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();
        layout(activity.getWindow().getDecorView());
        List<View> iapBuys = views(activity.getWindow().getDecorView(), R.id.btnPurchasePref);
        // The first page must show exactly three in-app buy buttons.
        assertEquals(3, iapBuys.size());
        for (View buy : iapBuys) {
            buy.performClick();
        }
        idle();
        // The billing client logs each flow it runs. A user-cancelled line for all four skus
        // proves every Buy reached billing, and none of them may end as owned.
        String billing = ShadowLog.getLogsForTag("BillingClient").toString();
        for (String sku : new String[]{"sku_premium_first_sale", "remove_ad", "gif_to_image", "undo_redo"}) {
            assertTrue(billing, billing.contains("purchase flow " + sku + ": user cancelled"));
            assertFalse(PurchaseManager.getInstance().isPurchased(sku));
        }
        // The first in-app button must not have switched to the purchased label.
        assertNotEquals(activity.getString(R.string.common_purchased), ((TextView) iapBuys.get(0)).getText().toString());
    }

    @Test
    public void pushMessageEnablesBigSale() {
        // The message carries the sale type and a sender extra.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(MvpApp.getInstance().getPackageName())
                .putExtra("from", "sender").putExtra("type", "sale");
        // delivered as the platform does: to the service the manifest registers for the action
        String service = MvpApp.getInstance().getPackageManager().resolveService(message, 0).serviceInfo.name;
        // The service is resolved from the manifest instead of being named directly, so a missing
        // or changed registration fails here.
        assertEquals(AppFirebaseMessagingService.class.getName(), service);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, and the message
        // intent is the one the service was built with.
        Robolectric.buildService(AppFirebaseMessagingService.class, message).create().startCommand(0, 1);

        assertTrue(SaleDialogManager.getInstance().shouldShowDialog(Sale.BIG_SALE));
    }

    @Test
    public void facebookLoginEndsThroughTheSignInCallback() {
        FacebookLoginActivity activity = start(FacebookLoginActivity.class);
        // Pressing login and idling must end in a logged error, leave no user signed in, and
        // return RESULT_CANCELED.
        activity.findViewById(R.id.btnLoginFb).performClick();
        idle();

        assertTrue(ShadowLog.getLogsForTag("dev.user").toString().contains("Login error"));
        assertFalse(MvpApp.getInstance().getFacebookManager().isLoggedIn());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
