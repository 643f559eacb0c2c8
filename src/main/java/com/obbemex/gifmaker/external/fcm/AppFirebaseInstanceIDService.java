/*
 * Handles Firebase instance ID token refreshes by reading the current token and writing it to the
 * debug log.
 */
package com.obbemex.gifmaker.external.fcm;

import com.obbemex.gifmaker.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class AppFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.logDebug("Refreshed token: " + refreshedToken);
    }
}
