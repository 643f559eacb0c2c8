/*
 * Runs the home screen: a three-column grid of feature tiles and a five-column bottom menu, both
 * filled from MenuFactory through SimpleListAdapter. A tap goes through onItemClick and
 * onFeatureSelected to openFeature, which starts the matching screen or action. On some taps a
 * preloaded interstitial is shown first, and onAdClosed then opens the feature stored in
 * selectedFeature. At creation the screen shows either an update dialog or at most one sale
 * promotion, and a back press may ask for a rating instead of leaving. Counters for ads and rating
 * prompts persist in PrefStore, and buying remove_ad swaps the bottom menu's items.
 */
package com.obbemex.gifmaker.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.viewholder.FeatureBottomViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.FeatureViewHolder;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.external.advertising.interstitial.InterstitialAdManager;
import com.obbemex.gifmaker.external.advertising.interstitial.InterstitialListener;
import com.obbemex.gifmaker.external.dialog.UpdateDialog;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.util.SaleTimer;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.camera.CameraActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.main.fragment.MainFragment;
import com.obbemex.gifmaker.ui.main.fragment.ToolBottomSheetFragment;
import com.obbemex.gifmaker.ui.purchase.PremiumActivity;
import com.obbemex.gifmaker.ui.recorder.ScreenRecordActivity;
import com.obbemex.gifmaker.ui.setting.SettingActivity;
import com.obbemex.gifmaker.ui.setting.activity.CreditActivity;
import com.obbemex.gifmaker.ui.shopping.ShoppingActivity;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorActivity;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.obbemex.gifmaker.util.dialog.PromoDialog;
import com.obbemex.gifmaker.util.dialog.PromoDialogListener;
import com.obbemex.gifmaker.model.menu.MenuFactory;
import com.obbemex.gifmaker.model.menu.MenuItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as its own item-click, billing and interstitial listener, so AdManager and
 * InterstitialAdManager report back through the callbacks below, which read and write the ad and
 * selection fields.
 */
public class MainActivity extends BaseActivity implements ItemClickListener, PurchaseListener, InterstitialListener {

    @BindView(R.id.rvMainFeature)
    RecyclerView mRvMain;
    @BindView(R.id.rvBottomMenu)
    RecyclerView mRvBottomMenu;

    /**
     * Each adapter holds the list that onItemClick indexes by position, so its items must match
     * what its RecyclerView shows.
     */
    SimpleListAdapter mainAdapter;
    SimpleListAdapter bottomAdapter;

    private UpdateDialog updateDialog;
    private MainFragment bannerFragment;
    private AdManager adManager;
    /**
     * Id of the last tapped menu item, kept so onAdClosed can open it once the interstitial shown
     * in its place is dismissed.
     */
    private int selectedFeature;
    /**
     * Type of an interstitial that has finished loading, or -1 when none is ready.
     */
    private int pendingAdType = -1;

    /**
     * Field initializers run at construction, so MvpApp's instance and its stores must exist
     * before this activity is created.
     */
    private PrefStore preferences = MvpApp.getInstance().getPrefStore();
    private AppConfig appUtils = MvpApp.getInstance().getAppConfig();

    private SaleDialogManager saleManager = SaleDialogManager.getInstance();
    private PurchaseManager purchaseManager = PurchaseManager.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // initView must run before showStartupDialogs because it creates updateDialog, which that
        // method may show at once.
        initView();
        showStartupDialogs();
    }

    private void loadAds() {
        Integer[] types = {2, 1};
        // Requests an interstitial on every resume; the result comes back through onAdLoaded,
        // onAdFailed or onError, which set or clear pendingAdType.
        InterstitialAdManager.show(this, "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID", types, this);
    }

    private void showStartupDialogs() {
        // An update dialog takes precedence over the sale dialogs
        if (appUtils.getVersionCode() < preferences.getLong("PREF_LASTEST_VERSION_CODE", 1)) {
            updateDialog.show();
        } else {
            showSaleDialogs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();

        // Paired with updateDialog.hide() in onPause, so the dialog's state follows the activity
        // into and out of the foreground.
        updateDialog.showIfVisible();
        // Editor mode is reset each time the home screen returns to the foreground.
        EditorState.getInstance().resetMode();
    }

    @Override
    protected void onPause() {
        updateDialog.hide();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void initView() {
        updateDialog = new UpdateDialog(this);
        bannerFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bannerContainer, bannerFragment)
                .commit();
        adManager = new AdManager(this, this);

        List<Object> mainItems = MenuFactory.getMainItems();
        mainAdapter = new SimpleListAdapter(this, mainItems, 17);
        mainAdapter.setOnItemClickListener(this);
        mRvMain.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRvMain.setAdapter(mainAdapter);

        // Owners of remove_ad get the subscription items and everyone else the pro items;
        // refreshBottomMenu makes the same switch after a purchase.
        List<Object> bottomItems = PurchaseManager.getInstance().isPurchased("remove_ad") ? MenuFactory.getSubscriptionItems() : MenuFactory.getProItems();
        bottomAdapter = new SimpleListAdapter(this, bottomItems, 18);
        mRvBottomMenu.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        mRvBottomMenu.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onBackPressed() {
        boolean alreadyRated = MvpApp.getInstance().getPrefStore().getBoolean("PREF_ALREADY_RATED", false);
        int showCount = MvpApp.getInstance().getPrefStore().getInt("PREF_RATE_SHOW_COUNT", 0);

        Logger.logDebug("alreadyRated: " + alreadyRated + ", Count: " + showCount);

        // When the app is unrated and the count mod 4 is 1, the dialog replaces leaving.
        // showRatingDialog also raises the count, so the next press exits. Starting from 0,
        // presses 2, 6 and 10 show the dialog, and every other press leaves and adds one.
        if (!alreadyRated && (showCount % 4 == 1)) {
            showRatingDialog();
        } else {
            incrementRateShowCount();
            super.onBackPressed();
        }
    }

    /**
     * Opens a chooser for a feedback email. It does the same as sendFeedbackEmail.
     */
    public void openFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_feedback_feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.app_email) });

        // If startActivity throws ActivityNotFoundException, a short toast is shown instead of the
        // chooser.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send feedback"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "You haven't any mail client", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Collection<String> getPermissions() {
        // A fresh list on each call, with storage read/write and internet; getRationaleMessage
        // gives the text that explains them.
        Collection<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        perms.add(Manifest.permission.INTERNET);
        return perms;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void openScreenRecorder() {
        startActivity(new Intent(this, ScreenRecordActivity.class));
        // finish() closes the home screen once the recorder starts, while the other features leave
        // this activity underneath the one they open.
        finish();
    }

    public void refreshBottomMenu() {
        // Always switches to the subscription items and refreshes the banner fragment;
        // onPurchasesUpdated calls it after remove_ad is bought.
        bottomAdapter.setItems(MenuFactory.getSubscriptionItems());
        bannerFragment.refresh();
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder vh) {
        // The holder type tells which list was tapped, so position indexes that list; taps from
        // any other holder type are ignored.
        if (vh instanceof FeatureViewHolder) {
            onFeatureSelected(mainAdapter.getItems().get(position));
        } else if (vh instanceof FeatureBottomViewHolder) {
            onFeatureSelected(bottomAdapter.getItems().get(position));
        }
    }

    private void onFeatureSelected(Object object) {
        // The cast assumes every adapter item is a MenuItem; any other object throws
        // ClassCastException here.
        MenuItem item = (MenuItem) object;
        item.dismissNewFeature();
        selectedFeature = item.getId();

        // The feature opens from the ad callbacks when a loaded ad is shown first
        if (shouldShowFullAd() && selectedFeature != 8) {
            if (pendingAdType != -1) {
                // The feature is not opened here; onAdClosed opens it once the ad is dismissed.
                InterstitialAdManager.showLoadedAd(pendingAdType);
            } else {
                openFeature(selectedFeature);
            }
        } else {
            openFeature(selectedFeature);
        }
    }

    private void openFeature(int feature) {
        // Ids 0, 1 and 5 open the gallery with media types 0, 1 and 2, and 8 and 14 both open
        // ShoppingActivity. An id with no case, such as 6, does nothing.
        switch (feature) {
            case 0:
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("fragment_arg_media_type", 0);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("fragment_arg_media_type", 1);
                startActivity(intent);
                break;
            case 2:
                // Below Lollipop, id 2 does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openScreenRecorder();
                }
                break;
            case 3:
                startActivity(new Intent(this, TenorActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case 5:
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("fragment_arg_media_type", 2);
                startActivity(intent);
                break;
            case 8:
                openShopping();
                break;
            case 7:
                startActivity(new Intent(this, SettingActivity.class));
                break;
                case 9:
                openFeedbackEmail();
                break;
            case 10:
                appUtils.rateApp(this);
                break;
            case 11:
                startActivity(new Intent(this, PremiumActivity.class));
                break;
            case 12:
                startActivity(new Intent(this, CreditActivity.class));
                break;
            case 13:
                ToolBottomSheetFragment f = new ToolBottomSheetFragment();
                f.show(getSupportFragmentManager(), f.getTag());
                break;
            case 14:
                startActivity(new Intent(this, ShoppingActivity.class));
                break;
        }
    }

    private void openShopping() {
        Intent intent = new Intent(this, ShoppingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBillingDisconnected() {}

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Null or empty updates are ignored. Each remove_ad purchase in the list marks the sku and
        // rebuilds the menu, so a repeated entry only repeats the refresh, and other skus are
        // skipped.
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        for (Purchase purchase : purchases) {
            String sku = purchase.getSku();
            if (sku.equals("remove_ad")) {
                PurchaseManager.getInstance().markPurchased(sku);
                // Update Menu
                refreshBottomMenu();
            }
        }
    }

    // A full-screen ad is due on every third feature click, if enabled
    private boolean shouldShowFullAd() {
        // The stored counter rises on every call, even when full ads are disabled. Starting from
        // 0, the counts 1, 4 and 7 give true, so the 2nd, 5th and 8th taps are due.
        int adCount = preferences.getInt("PREF_SHOW_FULL_ADS_COUNT", 0);
        boolean displayEnable = adCount % 3 == 1;

        preferences.putInt("PREF_SHOW_FULL_ADS_COUNT", ++adCount);
        return preferences.getBoolean("PREF_SHOW_FULL_ADS_ENABLE", false) && displayEnable;
    }

    // Interstitial
    @Override
    public void onError(String error) {
        // Any load failure clears the ready ad, so the next due tap opens its feature straight
        // away.
        pendingAdType = -1;
    }

    @Override
    public void onAdFailed(String error) {
        pendingAdType = -1;
    }

    @Override
    public void onAdLoaded(int type) {
        // Remembers the loaded type so onFeatureSelected can pass it to showLoadedAd.
        pendingAdType = type;
    }

    @Override
    public void onAdDisplayed(int type) {
        pendingAdType = -1;
    }

    @Override
    public void onAdClosed(int type) {
        Logger.logDebug("onAdDismissed");
        // Opens the feature tapped before the ad. pendingAdType is then cleared, so no ad is ready
        // until a later loadAds reports one through onAdLoaded.
        openFeature(selectedFeature);
        pendingAdType = -1;
    }

    private void showRatingDialog() {
        final PromoDialog ratingDialog = new PromoDialog(this,
                AppConfig.getString(R.string.app_rating_ask_title),
                AppConfig.getString(R.string.app_rating_ask_message),
                AppConfig.getString(R.string.app_rating_ask_no),
                AppConfig.getString(R.string.app_rating_ask_yes),
                new PromoDialogListener() {
                    @Override
                    public void onNegativeClick(PromoDialog dialog) {
                        // Declining to rate leads straight to the feedback dialog.
                        showFeedbackDialog();
                    }

                    @Override
                    public void onPositiveClick(PromoDialog dialog) {
                        // Setting the rated flag stops onBackPressed from ever prompting again.
                        MvpApp.getInstance().getPrefStore().putBoolean("PREF_ALREADY_RATED", true);
                        MvpApp.getInstance().getAppConfig().rateApp(MainActivity.this);
                    }
                });

        // Raising the count here moves it off the mod-4 trigger, so the next back press leaves the
        // screen.
        incrementRateShowCount();
        ratingDialog.show();
    }

    private void showFeedbackDialog() {
        final PromoDialog feedbackDialog = new PromoDialog(this,
                AppConfig.getString(R.string.app_rating_feedback_title),
                AppConfig.getString(R.string.app_rating_feedback_msg),
                AppConfig.getString(R.string.app_rating_feedback_no),
                AppConfig.getString(R.string.app_rating_feedback_yes),
                new PromoDialogListener() {
                    @Override
                    public void onNegativeClick(PromoDialog dialog) {

                    }

                    @Override
                    public void onPositiveClick(PromoDialog dialog) {
                        sendFeedbackEmail();
                    }
                });
        feedbackDialog.show();
    }

    public void sendFeedbackEmail() {
        // Send an email to app Support
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_feedback_feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.app_email) });

        // Same chooser and toast fallback as openFeedbackEmail.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send feedback"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "You haven't any mail client", Toast.LENGTH_SHORT).show();
        }
    }

    private void incrementRateShowCount() {
        // Read, increment and write back the stored counter that onBackPressed tests; it is raised
        // both on a normal exit and when the dialog is shown.
        int showCount = MvpApp.getInstance().getPrefStore().getInt("PREF_RATE_SHOW_COUNT", 0);
        MvpApp.getInstance().getPrefStore().putInt("PREF_RATE_SHOW_COUNT", ++showCount);
    }

    private void showSaleDialogs() {

        final PrefStore prefStore = MvpApp.getInstance().getPrefStore();

        // All three dialogs are built on every call, though at most one is shown. Both buttons of
        // each mark its sale as displayed, so the checks below never pick that sale again.
        PromoDialog firstSaleDialog = new PromoDialog(this,
                AppConfig.getString(R.string.dialog_title_first_sale),
                AppConfig.getString(R.string.dialog_message_first_sale),
                AppConfig.getString(R.string.common_no_thanks),
                AppConfig.getString(R.string.common_learn_more),
                new PromoDialogListener() {
                    @Override
                    public void onNegativeClick(PromoDialog dialog) {
                        saleManager.setDialogDisplayed(Sale.FIRST_SALE, true);
                    }

                    @Override
                    public void onPositiveClick(PromoDialog dialog) {
                        saleManager.setDialogDisplayed(Sale.FIRST_SALE, true);

                        Intent intent = new Intent(MainActivity.this, ShoppingActivity.class);
                        startActivity(intent);
                    }
                });


        PromoDialog bigSaleDialog = new PromoDialog(this,
                AppConfig.getString(R.string.dialog_title_big_sale),
                AppConfig.getString(R.string.dialog_message_big_sale),
                AppConfig.getString(R.string.common_no_thanks),
                AppConfig.getString(R.string.common_learn_more),
                new PromoDialogListener() {
                    @Override
                    public void onNegativeClick(PromoDialog dialog) {
                        saleManager.setDialogDisplayed(Sale.BIG_SALE, true);
                    }

                    @Override
                    public void onPositiveClick(PromoDialog dialog) {
                        saleManager.setDialogDisplayed(Sale.BIG_SALE, true);

                        Intent intent = new Intent(MainActivity.this, ShoppingActivity.class);
                        startActivity(intent);
                    }
                });


        PromoDialog proSaleDialog = new PromoDialog(this,
                AppConfig.getString(R.string.dialog_title_pro_sale),
                AppConfig.getString(R.string.dialog_message_pro_sale),
                AppConfig.getString(R.string.common_no_thanks),
                AppConfig.getString(R.string.common_learn_more),
                new PromoDialogListener() {
                    @Override
                    public void onNegativeClick(PromoDialog dialog) {
                        saleManager.setDialogDisplayed(Sale.PRO_SALE, true);
                    }

                    @Override
                    public void onPositiveClick(PromoDialog dialog) {
                        saleManager.setDialogDisplayed(Sale.PRO_SALE, true);

                        // The pro sale sends the user to the store page of a separate package
                        // rather than to ShoppingActivity.
                        String packageName = "com.obbemex.gifmaker.pro";
                        MvpApp.getInstance().getAppConfig().openStorePage(MainActivity.this, packageName);
                    }
                });

        // firstSaleDialog is the default, so the first branch shows it without reassigning.
        PromoDialog dialog = firstSaleDialog;

        // At most one sale dialog is shown, each starting its own sale timer
        if (saleManager.isFirstDay() && !saleManager.shouldShowDialog(Sale.FIRST_SALE)
                && !saleManager.isDialogDisplayed(Sale.FIRST_SALE)) {
            Logger.logDebug("Start first sale timer");
            saleManager.setEnabled(Sale.FIRST_SALE, true);
            // Clearing the first-day flag means this branch runs at most once, until that flag is
            // set again.
            saleManager.setFirstDay(false);
            SaleTimer.getInstance().schedule(this, Sale.FIRST_SALE, 86400000L);
        } else if (saleManager.shouldShowDialog(Sale.BIG_SALE) && !saleManager.isDialogDisplayed(Sale.BIG_SALE)) {
            Logger.logDebug("Start big sale timer");
            SaleTimer.getInstance().schedule(this, Sale.BIG_SALE, 86400000L);
            dialog = bigSaleDialog;
        } else if (saleManager.shouldShowDialog(Sale.PRO_SALE) && !saleManager.isDialogDisplayed(Sale.PRO_SALE)) {
            SaleTimer.getInstance().schedule(this, Sale.PRO_SALE, 691200000L);
            dialog = proSaleDialog;
        } else {
            // With no sale due, nothing is shown.
            dialog = null;
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected String getRationaleMessage() {
        return "GIFShop needs read and write permission to access to save GIFs on your phone. " +
                "Besides, GIFFY need access internet for sharing GIFs to social networks.";
    }
}
