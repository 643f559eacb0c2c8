// Stand-in for Firebase Cloud Messaging's RemoteMessage: reads a delivered message from the
// extras of the intent that carried it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    /** The data payload: every extra except the sender, collapse key and google./gcm. fields. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Unlike Firebase, a message_type extra stays in the data here.
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification payload, or null when the message carries none. */
    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(extras);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle extras;

        Notification(Bundle extras) {
            this.extras = extras;
        }

        public String getBody() {
            return extras.getString("gcm.notification.body");
        }
    }
}
