/*
 * Consent choices for AdMob, each tied to an int so the choice can be stored and read back;
 * fromValue maps a stored int back to its constant.
 */
package com.obbemex.gifmaker.external.advertising;

public enum AdmobConsentStatus {

    /**
     * None(Doesn't know) -1
     */
    NONE(-1),

    /**
     * Personalized 0
     */
    PERSONALIZED(0),

    /**
     * Non-Personalized 1
     */
    NON_PERSONALIZED(1),

    /**
     * Unknown 2
     */
    UNKNOWN(2);

    private final int value;

    private AdmobConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over the four constants; an int matching none, such as 5, gives NONE rather than
     * null.
     */
    public static AdmobConsentStatus fromValue(int value) {
        for (AdmobConsentStatus status : AdmobConsentStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return NONE;
    }
}
