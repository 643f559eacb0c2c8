/*
 * Lists sale campaigns with fixed integer codes, looks a campaign up by its code, and gives the
 * title and message strings for its dialog.
 */
package com.obbemex.gifmaker.external.billing2;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;

/**
 * Sale campaigns
 */
public enum Sale {

    NONE(-1),
    IN_APP_PURCHASE(0),
    PREMIUM(1),
    FIRST_SALE(2),
    BIG_SALE(3),
    PRO_SALE(4);

    /**
     * SaleDialogManager appends this code to its preference keys, so changing a code detaches
     * stored state from its campaign.
     */
    private final int code;

    Sale(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order; a code that matches nothing, such as 7, returns NONE rather than
     * null.
     */
    public static Sale fromCode(int code) {
        for (Sale e : values()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        return NONE;
    }

    /**
     * FIRST_SALE, BIG_SALE and PREMIUM all get the lifetime message. NONE and PRO_SALE match no
     * case and get null.
     */
    public static String getMessage(Sale sale) {
        switch (sale) {
            case FIRST_SALE:
                return AppConfig.getString(R.string.purchase_message_lifetime);
            case BIG_SALE:
                return AppConfig.getString(R.string.purchase_message_lifetime);
            case PREMIUM:
                return AppConfig.getString(R.string.purchase_message_lifetime);
            case IN_APP_PURCHASE:
                return AppConfig.getString(R.string.shopping_title_iap);
        }
        return null;
    }

    /**
     * Each paid campaign has its own title, and IN_APP_PURCHASE uses the same string as its
     * message; NONE and PRO_SALE return null.
     */
    public static String getTitle(Sale sale) {
        switch (sale) {
            case FIRST_SALE:
                return AppConfig.getString(R.string.purchase_title_first_sale);
            case BIG_SALE:
                return AppConfig.getString(R.string.purchase_title_big_sale);
            case PREMIUM:
                return AppConfig.getString(R.string.purchase_title_lifetime);
            case IN_APP_PURCHASE:
                return AppConfig.getString(R.string.shopping_title_iap);
        }
        return null;
    }
}
