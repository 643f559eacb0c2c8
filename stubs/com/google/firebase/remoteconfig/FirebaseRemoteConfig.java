// Stand-in for Firebase Remote Config: there is no config server here, so every fetch completes
// unsuccessfully and values come from the defaults the app sets (an XML <defaultsMap> resource).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    /**
     * Unlike Firebase, whose getInstance fails when the default FirebaseApp is not initialized,
     * this stub creates the instance regardless; only setDefaults needs FirebaseApp.initializeApp
     * to have run first.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return current;
            }
        };
    }

    /** Reads <entry><key>..</key><value>..</value></entry> pairs from an XML resource. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
        Map<String, String> read = new HashMap<>();
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        } finally {
            parser.close();
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
    }

    /**
     * cacheExpirationSeconds is ignored, whereas Firebase uses it to decide whether a cached fetch
     * is recent enough to skip the server; the task is already failed when returned, so each
     * listener added to it is posted at once to the main looper.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(new Exception("No remote config server is reachable"));
        return source.getTask();
    }

    /** Nothing was ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    private String valueOf(String key) {
        synchronized (defaults) {
            String value = defaults.get(key);
            return value == null ? "" : value;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(valueOf(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = valueOf(key);
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes")
                || value.equalsIgnoreCase("on");
    }
}
