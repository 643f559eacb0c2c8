// Stand-in for Firebase Analytics: nothing is sent anywhere; user properties are kept in memory.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** For tests only: the value last set for the user property, or null. */
    public synchronized String getUserPropertyForTest(String name) {
        return userProperties.get(name);
    }
}
