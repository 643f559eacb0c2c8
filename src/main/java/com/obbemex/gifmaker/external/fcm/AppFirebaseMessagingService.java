/*
 * Handles incoming Firebase Cloud Messaging messages. Any message with a non-empty data payload
 * enables the big-sale campaign, whatever the payload holds; a notification body is only logged.
 */
package com.obbemex.gifmaker.external.fcm;

import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger.logDebug("From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.logDebug("Message data payload: " + remoteMessage.getData());
            // Only sets the enable flag; whether the dialog appears still depends on
            // shouldShowDialog, which also checks ownership.
            enableBigSale();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void enableBigSale() {
        SaleDialogManager.getInstance().setEnabled(Sale.BIG_SALE, true);
    }

}
