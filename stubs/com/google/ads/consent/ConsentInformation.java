// Stand-in for the Google consent library's ConsentInformation: with no consent server here it
// answers as for a user whose choice and location are unknown (so "in the EEA or unknown"), unless
// a debug geography is set; a status set is kept for the process.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * Publisher ids are ignored and failure is never reported; the library asks its server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(consentStatus);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
