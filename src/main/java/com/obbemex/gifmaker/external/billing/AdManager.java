package com.obbemex.gifmaker.external.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The billing wrapper the screens hold: it connects a BillingClient, hands the owned purchases and
 * every purchase update to the PurchaseListener, queries prices and launches purchase flows.
 * Once set up it calls the listener's onBillingDisconnected, where the screens query their prices.
 */
public class AdManager implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final List<String> PREMIUM_SKUS =
            Arrays.asList("premium", "sku_premium_first_sale", "sku_premium_big_sale");
    /**
     * Static, so it is shared by every instance for the life of the process; the code here only
     * ever sets it to true.
     */
    private static boolean premiumUser;

    private final Activity activity;
    private final PurchaseListener listener;
    private BillingClient billingClient;

    public AdManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // Setup is reported to this object's onBillingSetupFinished.
        billingClient.startConnection(this);
    }

    /**
     * True once a billing client reported a premium sku among the user's purchases.
     */
    public static boolean isPremiumUser() {
        return premiumUser;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode != BillingClient.BillingResponse.OK) {
            return;
        }
        // Restores what the user already owns, then lets the screen query its prices.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Goes through the same path as live updates, so owned premium skus set the flag. A failed
        // query is dropped, but the listener's onBillingDisconnected still runs.
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
        listener.onBillingDisconnected();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any non-OK code, including a cancelled purchase, and a null list reach neither the flag
        // nor the listener.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // One premium sku is enough; all purchases, premium or not, still go to the listener.
            if (PREMIUM_SKUS.contains(purchase.getSku())) {
                premiumUser = true;
            }
        }
        listener.onPurchasesUpdated(purchases);
    }

    /**
     * Launches the flow; a client the screen closed after its price query can't be reused, so a new
     * one is connected and the flow launched once it is set up.
     */
    public void launchPurchaseFlow(String sku, ArrayList<String> oldSkus, String skuType) {
        // Built before the ready check so the setup callback below can launch with the same
        // params.
        final BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(skuType)
                .setOldSkus(oldSkus)
                .build();
        if (billingClient.isReady()) {
            billingClient.launchBillingFlow(activity, params);
            return;
        }
        // From here on querySkuDetailsAsync and endConnection use this new client; it keeps this
        // object as its purchase listener.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // If setup fails the flow is not launched and nothing is reported.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    billingClient.launchBillingFlow(activity, params);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener responseListener) {
        // Only in-app skus are queried.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public void endConnection() {
        billingClient.endConnection();
    }
}
