/*
 * Ends a running sale when a broadcast names it. onReceive pulls an integer sale code from the
 * intent's "sale" extra and maps it to a Sale. handleSale then asks the shared SaleDialogManager
 * to reset that one sale. PRO_SALE, BIG_SALE and FIRST_SALE are the only sales that lead to a
 * reset.
 */
package com.obbemex.gifmaker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.helper.IntentHelper;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.settings.PrefStore;

public class SaleReceiver extends BroadcastReceiver {

    /**
     * Set when a broadcast arrives: a host may build the receiver before the app singleton exists.
     */
    private SaleDialogManager saleManager;
    /**
     * Fetched from the app singleton on each broadcast, for the same reason as saleManager.
     */
    private PrefStore preferences;
    /**
     * Holds the context of the latest broadcast.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        saleManager = SaleDialogManager.getInstance();
        preferences = MvpApp.getInstance().getPrefStore();
        Logger.logDebug("Sale receiver");
        // A null intent is logged and dropped before any extra is read.
        if (null == intent) {
            Logger.logError("There is no data for sale");
            return;
        }
        // If the extra is missing, the code of Sale.NONE is used, so the switch below does
        // nothing.
        int extra = IntentHelper.getIntExtra(intent, "sale", Sale.NONE.getCode());
        Sale sale = Sale.fromCode(extra);
        handleSale(sale);
    }

    private void handleSale(Sale sale) {
        // Any sale not listed here, including NONE, falls through the switch with no effect.
        switch (sale) {
            case PRO_SALE:
                finishProSale();
                break;
            case BIG_SALE:
                finishBigSale();
                break;
            case FIRST_SALE:
                finishFirstSale();
                break;
        }
    }

    private void finishProSale() {
        saleManager.reset(Sale.PRO_SALE);
    }


    private void finishBigSale() {
        Logger.logDebug("Finish big sale");
        saleManager.reset(Sale.BIG_SALE);
    }

    private void finishFirstSale() {
        Logger.logDebug("Finish first sale");
        saleManager.reset(Sale.FIRST_SALE);
    }

}
