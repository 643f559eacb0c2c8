/*
 * Syncs analytics user properties whenever a broadcast arrives, but only while the app config
 * reports that the network is available.
 */
package com.obbemex.gifmaker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.external.fcm.AnalyticsUserProperties;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MvpApp.getInstance().getAppConfig().isNetworkAvailable()) {
            AnalyticsUserProperties.syncUserProperties();
        }
    }
}
