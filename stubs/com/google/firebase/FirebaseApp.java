// Stand-in for Firebase's FirebaseApp: there is no Firebase project here; it keeps the context
// the other Firebase stand-ins work in.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A different application context replaces the instance here; Firebase keeps the first.
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new FirebaseApp(applicationContext);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
