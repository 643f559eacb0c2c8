// Stand-in for Play Billing 1.x SkuDetails: a product's details read from its JSON record.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }
}
