/*
 * Typed key-value settings. The generic get and put pairs take a default that is returned for
 * absent keys. Named accessors for notifications, ad consent and ads let callers skip knowing
 * those keys.
 */
package com.obbemex.gifmaker.util.settings;

import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;

/**
 * Key-value settings of the app, one getter and one put per type.
 */
public interface PrefStore {
    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);

    String getString(String key, String defValue);

    void putString(String key, String value);

    boolean isNotificationEnabled();

    void setNotificationEnabled(boolean enabled);

    AdmobConsentStatus getAdmobConsentStatus();

    void setAdmobConsentStatus(AdmobConsentStatus status);

    boolean isAdEnabled();
}
