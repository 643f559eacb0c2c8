package com.obbemex.gifmaker.external.billing;

import com.android.billingclient.api.g;

import java.util.List;

/**
 * Receives purchase updates and billing disconnects from the billing layer.
 */
public interface PurchaseListener {
    void onPurchasesUpdated(List<g> purchases);

    void onBillingDisconnected();
}
