/*
 * Runs the screen recording as a started service, steering one ScreenRecorder through intents
 * whose action is one of the RecordActions strings. A start prepares the recorder, checks the
 * consent result and data, starts projection and recording, and moves the service to the
 * foreground. A stop ends the recording, removes the notification and stops the service, whose
 * onDestroy releases the recorder. Pause and resume forward to the recorder and update the
 * notification.
 */
package com.obbemex.gifmaker.ui.recorder;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.obbemex.gifmaker.helper.NotificationHelper;

public class ScreenRecordService extends Service {

    private ScreenRecorder screenRecorder;
    private NotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(this);
        // The constructor runs setupRecorder.
        screenRecorder = new ScreenRecorder(this);
    }

    @Override
    public void onDestroy() {
        screenRecorder.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A sticky service restarted by the system gets a null intent, and it stays idle until
            // a new command arrives.
            return START_STICKY;
        }

        String action = intent.getAction();

        if (action == null) {
            return START_STICKY;
        }

        // 0 equals Activity.RESULT_CANCELED, so a start intent that lacks the extra fails the
        // consent check below.
        int resultCode = 0;
        if (intent.hasExtra("RECORD_RESULT_CODE")) {
            resultCode = intent.getIntExtra("RECORD_RESULT_CODE", -1);
        }

        Intent data = null;
        if (intent.hasExtra("RECORD_DATA")) {
            data = intent.getParcelableExtra("RECORD_DATA");
        }

        if (action.equals(RecordActions.startAction)) {

            // The recorder is prepared before the consent data is checked, so a rejected start
            // stops the service, whose onDestroy releases the recorder.
            if (!screenRecorder.prepareRecorder()) {
                Toast.makeText(this, "Can't init recorder", Toast.LENGTH_LONG).show();
                stopSelf();
                return START_STICKY;
            }

            if (resultCode != Activity.RESULT_OK || data == null) {
                Toast.makeText(this, "resultCode is error or data is null", Toast.LENGTH_LONG).show();
                stopSelf();
                return START_STICKY;
            }

            // Projection comes before recording because startRecording builds its virtual display
            // from the projection.
            screenRecorder.startProjection(resultCode, data);
            screenRecorder.startRecording();

            startForeground(notificationHelper.getNotificationId(),
                    notificationHelper.getNotificationBuilder(1).build());

        } else if (action.equals(RecordActions.stopAction)) {

            screenRecorder.stopRecording();
            stopForeground(true);
            stopSelf();

        } else if (action.equals(RecordActions.pauseAction)) {

            screenRecorder.pauseRecording();
            // Pause and resume pass different values to updateNotification, and the resume value
            // is the same one startForeground used.
            notificationHelper.updateNotification(2);

        } else if (action.equals(RecordActions.resumeAction)) {

            screenRecorder.resumeRecording();
            notificationHelper.updateNotification(1);

        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
