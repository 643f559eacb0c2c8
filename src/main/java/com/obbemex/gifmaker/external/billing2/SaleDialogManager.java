/*
 * Stores dialog state for each sale campaign in preferences: enabled, running and displayed flags,
 * plus a long timer. Each key is a fixed prefix followed by the campaign code. shouldShowDialog
 * combines the enabled flag with ownership from PurchaseManager. Any premium blocks PRO_SALE, and
 * for the other campaigns the purchase of their mapped product blocks them. A first-day flag is
 * also kept, and it counts as false once the first-sale product is owned.
 */
package com.obbemex.gifmaker.external.billing2;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.util.settings.PrefStore;

public class SaleDialogManager {
    private static final SaleDialogManager INSTANCE = new SaleDialogManager();
    private PrefStore prefs;
    private PurchaseManager purchaseManager;

    private SaleDialogManager() {
        prefs = MvpApp.getInstance()
                .getPrefStore();
        // PurchaseManager is obtained during construction, so its singleton is created before this
        // one finishes.
        purchaseManager = PurchaseManager.getInstance();

    }

    public static SaleDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the three premium campaigns map to a product; NONE, IN_APP_PURCHASE and PRO_SALE give
     * null, which makes shouldShowDialog return false for them.
     */
    public String getSku(Sale sale) {
        switch (sale) {
            case FIRST_SALE:
                return "sku_premium_first_sale";
            case BIG_SALE:
                return "sku_premium_big_sale";
            case PREMIUM:
                return "premium";
        }

        return null;
    }

    /**
     * Example: BIG_SALE (code 3) gives "PREF_SALE_DIALOG-dialog-displayed3", and NONE gives a key
     * ending in "-1".
     */
    public String getDialogDisplayedKey(Sale sale) {
        return "PREF_SALE_DIALOG-dialog-displayed" + sale.getCode();
    }

    private String getEnableKey(Sale sale) {
        return "PREF_SALE_DIALOG-enable" + sale.getCode();
    }

    private String getRunningKey(Sale sale) {
        return "PREF_SALE_DIALOG-running" + sale.getCode();
    }

    private String getTimerKey(Sale sale) {
        return "PREF_SALE_DIALOG-timer" + sale.getCode();
    }

    public void setTimer(Sale sale, long timer) {
        prefs.putLong(getTimerKey(sale), timer);
    }

    /**
     * Returns 0 when no timer has been stored for this campaign.
     */
    public long getTimer(Sale sale) {
        return prefs.getLong(getTimerKey(sale), 0L);
    }

    /**
     * Is sale dialog displayed
     * @param sale sale state
     * @return true if dialog displayed
     */
    public boolean isDialogDisplayed(Sale sale) {
        return prefs.getBoolean(getDialogDisplayedKey(sale), false) ;
    }

    /**
     * A campaign shows only after setEnabled(sale, true). Even then, an enabled BIG_SALE whose own
     * product is unbought still returns false once "premium" is owned, because isPurchased also
     * counts premium.
     */
    public boolean shouldShowDialog(Sale sale) {
        if (sale == Sale.PRO_SALE) {
            return (prefs.getBoolean(getEnableKey(sale), false))
                    && !purchaseManager.hasPremium();
        } else {
            String refSku = getSku(sale);

            return (prefs.getBoolean(getEnableKey(sale), false))
                    && refSku != null
                    && !purchaseManager.isPurchased(refSku);
        }
    }

    public void setEnabled(Sale sale, boolean enabled) {
        prefs.putBoolean(getEnableKey(sale), enabled);
    }

    /**
     * Set whether the sale dialog was displayed
     * @param sale sale state
     */
    public void setDialogDisplayed(Sale sale, boolean displayed) {
        prefs.putBoolean(getDialogDisplayedKey(sale), displayed);
    }

    public void setRunning(Sale sale, boolean running) {
        String key = getRunningKey(sale);
        prefs.putBoolean(key, running);
    }

    public boolean isRunning(Sale sale) {
        return prefs.getBoolean(getRunningKey(sale), false);
    }

    /**
     * Reset the running and enabled states of this sale
     */
    public void reset(Sale sale) {
        // The displayed flag and the timer are left as they are.
        setRunning(sale, false);
        setEnabled(sale, false);
    }

    /**
     * True by default until setFirstDay(false) is stored. It is false regardless of the flag once
     * the first-sale product or any premium is owned, since isPurchased includes hasPremium.
     */
    public boolean isFirstDay() {
        return prefs.getBoolean("PREF_FIRST_DAY", true)
                && !PurchaseManager.getInstance().isPurchased("sku_premium_first_sale");
    }

    public void setFirstDay(boolean firstDay) {
        prefs.putBoolean("PREF_FIRST_DAY", firstDay);
    }
}
