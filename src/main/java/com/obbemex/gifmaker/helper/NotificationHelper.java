/*
 * Builds and posts the screen recorder's ongoing notification, creating its low-importance channel
 * on Android O and later. getNotificationBuilder picks the text and the first action from the
 * state: 2 gives the paused text and a resume action, and any other value gives the recording text
 * and a pause action. Every state also gets a stop action. Each action is a PendingIntent that
 * starts ScreenRecordService with that action string. updateNotification reposts under the fixed
 * ID, so the shown notification is replaced rather than added to.
 */
package com.obbemex.gifmaker.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.recorder.RecordActions;
import com.obbemex.gifmaker.ui.recorder.ScreenRecordService;

/**
 * The screen recorder's ongoing notification. State 1 is recording (pause and stop actions),
 * state 2 is paused (resume and stop actions); each action sends its RecordActions string to
 * ScreenRecordService.
 */
public class NotificationHelper {

    private static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "screen_recorder";

    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on, and there a notification posted to a channel that was
        // never created is not shown. Creating the same channel again leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_main_title_record), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public NotificationCompat.Builder getNotificationBuilder(int state) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_main_record)
                .setContentTitle(context.getString(R.string.app_main_title_record))
                .setOngoing(true);
        // Only state 2 means paused, so any other value, including 0, builds the recording
        // variant.
        if (state == 2) {
            builder.setContentText(context.getString(R.string.app_record_notification_paused));
            builder.addAction(R.drawable.ic_play_white_24dp,
                    context.getString(R.string.app_record_action_resume), actionIntent(RecordActions.resumeAction));
        } else {
            builder.setContentText(context.getString(R.string.app_record_notification_recording));
            builder.addAction(R.drawable.ic_pause_white_24dp,
                    context.getString(R.string.app_record_action_pause), actionIntent(RecordActions.pauseAction));
        }
        builder.addAction(R.drawable.ic_main_record,
                context.getString(R.string.app_record_action_stop), actionIntent(RecordActions.stopAction));
        return builder;
    }

    public void updateNotification(int state) {
        notificationManager.notify(NOTIFICATION_ID, getNotificationBuilder(state).build());
    }

    /**
     * Each action string gets its own request code from its hashCode, so the pause, resume and
     * stop intents stay separate PendingIntents.
     */
    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(context, ScreenRecordService.class).setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(context, action.hashCode(), intent, flags);
    }
}
