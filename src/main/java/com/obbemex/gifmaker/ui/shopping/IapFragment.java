/*
 * Lists the "remove_ad", "gif_to_image" and "undo_redo" in-app products as preference rows and
 * buys them through an AdManager. onCreatePreferences has to run first. It inflates the rows,
 * makes this fragment each row's click listener, and creates the AdManager with this fragment as
 * its PurchaseListener. Clicking a row starts the purchase flow for its SKU. The billing callbacks
 * then put prices on the rows and mark bought rows, recording each bought SKU in the shared
 * PurchaseManager.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.ui.setting.external.APurchasePreference;
import com.obbemex.gifmaker.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IapFragment extends BasePurchaseFragment implements PurchaseListener, APurchasePreference.OnPurchaseClickListener {

    APurchasePreference noAdsPref;
    APurchasePreference gifToImagePref;
    APurchasePreference undoPref;

    /**
     * Shared instance from PurchaseManager.getInstance(). It holds the SKU list queried for prices
     * and the record of which SKUs are purchased.
     */
    private PurchaseManager purchaseStore;
    private AdManager purchaseHelper;

    public IapFragment() {
        this.purchaseStore = PurchaseManager.getInstance();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(getPreferenceXml());

        // The casts assume that the XML declares these keys as APurchasePreference rows. A missing
        // key makes findPreference return null, and the setListener calls below then fail.
        noAdsPref = (APurchasePreference) findPreference(R.string.pref_purchase_iap_no_ads);
        gifToImagePref = (APurchasePreference) findPreference(R.string.pref_purchase_iap_gif_to_image);
        undoPref = (APurchasePreference) findPreference(R.string.pref_purchase_iap_undo);

        noAdsPref.setListener(this);
        gifToImagePref.setListener(this);
        undoPref.setListener(this);

        // Created after the rows are assigned, because both billing callbacks read the three row
        // fields.
        purchaseHelper = new AdManager(getActivity(), this);
    }

    @Override
    public void onPurchaseClick(APurchasePreference preference) {
        if (preference == noAdsPref) {
            purchaseHelper.launchPurchaseFlow("remove_ad", null, "inapp");
        } else if (preference == gifToImagePref) {
            purchaseHelper.launchPurchaseFlow("gif_to_image", null, "inapp");
        } else if (preference == undoPref) {
            purchaseHelper.launchPurchaseFlow("undo_redo", null, "inapp");
        }
    }

    @Override
    public void onBillingDisconnected() {
        final List<String> skuList = new ArrayList<>();
        Collections.addAll(skuList, purchaseStore.getSkus());

        purchaseHelper.querySkuDetailsAsync(skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // 0 is the billing library's OK response code. Any other code closes the
                // connection without touching the rows.
                if (responseCode != 0) {
                    purchaseHelper.endConnection();
                    return;
                }

                for (SkuDetails each : skuDetailsList) {
                    Logger.logDebug("Sku: " + each.getSku() + " - Price: " + each.getPrice());

                    if (each.getSku().equals("remove_ad")) {
                        noAdsPref.setButtonText(each.getPrice());
                    } else if (each.getSku().equals("gif_to_image")) {
                        gifToImagePref.setButtonText(each.getPrice());
                    } else if (each.getSku().equals("undo_redo")) {
                        undoPref.setButtonText(each.getPrice());
                    }
                }

                purchaseHelper.endConnection();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase each : purchases) {
            String purchasedSku = each.getSku();

            if (!purchaseStore.isPurchased(purchasedSku)) {
                purchaseStore.markPurchased(purchasedSku);
            }

            switch (purchasedSku) {

                case "remove_ad":
                    noAdsPref.markPurchased();
                    break;

                case "gif_to_image":
                    gifToImagePref.markPurchased();
                    break;

                case "undo_redo":
                    undoPref.markPurchased();
                    break;

                case "premium":
                case "sku_premium_first_sale":
                case "sku_premium_big_sale":
                    noAdsPref.markPurchased();
                    gifToImagePref.markPurchased();
                    undoPref.markPurchased();
                    break;
            }
        }
    }

    public int getPreferenceXml() {
        return R.xml.purchase_iap;
    }
}
