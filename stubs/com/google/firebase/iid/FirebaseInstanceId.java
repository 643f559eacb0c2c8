// Stand-in for Firebase Instance ID: no Firebase server issues a token here, so there is none.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
