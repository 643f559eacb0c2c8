/*
 * Implements PrefStore over one private SharedPreferences file named at construction. Each put
 * opens an editor and calls apply, which updates memory at once and writes to disk in the
 * background, so a read right after a put sees the new value. The named accessors use fixed keys
 * and defaults: notifications and ads are on when unset, and consent is NONE.
 */
package com.obbemex.gifmaker.util.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;

/**
 * PrefStore over one SharedPreferences file.
 */
public class SharedPrefsStore implements PrefStore {
    private static final String PREF_NOTIFICATION_ENABLED = "PREF_NOTIFICATION_ENABLED";
    private static final String PREF_ADMOB_CONSENT_STATUS = "PREF_ADMOB_CONSENT_STATUS";
    private static final String PREF_AD_ENABLED = "PREF_AD_ENABLED";

    private final SharedPreferences prefs;

    public SharedPrefsStore(Context context, String name) {
        // Instances built with the same name share one file and see each other's writes.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public boolean isNotificationEnabled() {
        // An absent key means notifications are on, so turning them off needs
        // setNotificationEnabled(false).
        return prefs.getBoolean(PREF_NOTIFICATION_ENABLED, true);
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        putBoolean(PREF_NOTIFICATION_ENABLED, enabled);
    }

    @Override
    public AdmobConsentStatus getAdmobConsentStatus() {
        // Consent is stored as its int value. A missing key reads as NONE's value, and fromValue
        // converts it back.
        return AdmobConsentStatus.fromValue(prefs.getInt(PREF_ADMOB_CONSENT_STATUS, AdmobConsentStatus.NONE.getValue()));
    }

    @Override
    public void setAdmobConsentStatus(AdmobConsentStatus status) {
        // Goes through putInt, so this write is also applied asynchronously like every other put.
        putInt(PREF_ADMOB_CONSENT_STATUS, status.getValue());
    }

    @Override
    public boolean isAdEnabled() {
        return prefs.getBoolean(PREF_AD_ENABLED, true);
    }
}
