package com.obbemex.gifmaker.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.receiver.SaleReceiver;

/**
 * Starts a sale's countdown: stores when it ends, where the shop reads it, and sets an alarm that
 * reaches SaleReceiver with the sale's code at that time.
 */
public class SaleTimer {
    private static final SaleTimer INSTANCE = new SaleTimer();

    public static SaleTimer getInstance() {
        return INSTANCE;
    }

    public void schedule(Context context, Sale sale, long durationMillis) {
        // The end is a wall-clock time, like RTC_WAKEUP below, so changing the device clock moves
        // when the alarm fires.
        long endTime = System.currentTimeMillis() + durationMillis;
        // The shop gets the same endTime that the alarm uses, so the shown countdown and the alarm
        // end together.
        SaleDialogManager.getInstance().setTimer(sale, endTime);
        SaleDialogManager.getInstance().setRunning(sale, true);

        Intent intent = new Intent(context, SaleReceiver.class);
        intent.putExtra("sale", sale.getCode());
        // One pending intent per sale, so the sales' alarms don't replace each other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sale.getCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Scheduling the same sale again replaces its earlier alarm because the pending intent
        // matches. set, unlike setExact, lets the system deliver the alarm late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, endTime, pendingIntent);
    }
}
