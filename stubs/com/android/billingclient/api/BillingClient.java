// Stand-in for Play Billing 1.x BillingClient: there is no store here. It connects, lists no
// products, owns nothing, and every purchase flow ends USER_CANCELED (unpaid), logged under the
// tag BillingClient. Only a test's own call to recordPurchaseForTest records a purchase. Listeners
// are called on the main looper. A client that was ended is not ready: it launches no flow.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
    }

    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static final List<String> ownedTypes = new ArrayList<>();
    private static final List<BillingClient> connectedClients = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the real client uses it to bind the Play Store billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A missing listener still builds a client here, while the real builder throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * onBillingServiceDisconnected is never called here, unlike the real client when its service
     * drops.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        synchronized (connectedClients) {
            connectedClients.add(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        synchronized (connectedClients) {
            connectedClients.remove(this);
        }
    }

    /**
     * The params are ignored here, unlike the real client, which queries the requested skus.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>());
            }
        });
    }

    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        // A client that is not ready gets SERVICE_UNAVAILABLE here, whereas Play Billing 1.x
        // returns SERVICE_DISCONNECTED.
        if (!ready) {
            return BillingResponse.SERVICE_UNAVAILABLE;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("BillingClient", "purchase flow " + params.sku + ": user cancelled");
                if (listener != null) {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Same here: the real client answers SERVICE_DISCONNECTED.
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_UNAVAILABLE, null);
        }
        List<Purchase> result = new ArrayList<>();
        synchronized (ownedPurchases) {
            for (int i = 0; i < ownedPurchases.size(); i++) {
                if (ownedTypes.get(i).equals(skuType)) {
                    result.add(ownedPurchases.get(i));
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, result);
    }

    /**
     * For tests only: records that the user owns sku, and tells every connected client's listener
     * as the store would after a paid purchase.
     */
    public static void recordPurchaseForTest(String sku, String skuType) {
        final Purchase purchase;
        try {
            purchase = new Purchase(new JSONObject().put("productId", sku).toString(), "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        synchronized (ownedPurchases) {
            ownedPurchases.add(purchase);
            ownedTypes.add(skuType);
        }
        List<BillingClient> clients;
        synchronized (connectedClients) {
            clients = new ArrayList<>(connectedClients);
        }
        for (final BillingClient client : clients) {
            if (client.listener != null) {
                client.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        client.listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
                    }
                });
            }
        }
    }

    /** For tests only: forgets every recorded purchase and every connected client. */
    public static void clearPurchasesForTest() {
        synchronized (ownedPurchases) {
            ownedPurchases.clear();
            ownedTypes.clear();
        }
        synchronized (connectedClients) {
            connectedClients.clear();
        }
    }
}
