/*
 * Receives updated purchase lists and notice that the billing connection dropped.
 */
package com.obbemex.gifmaker.external.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(List<Purchase> purchases);

    void onBillingDisconnected();
}
