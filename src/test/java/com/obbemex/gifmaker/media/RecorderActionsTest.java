/*
 * Checks the recorder's notification from two sides. Built directly with state 1 or 2, it must
 * offer pause and stop, or resume and stop. Sent through the service, a pause or resume command
 * must replace the posted notification with the other set. actionsOf turns a notification into the
 * actions its pending intents would send, and asserts along the way that each one targets the
 * recording service.
 */
package com.obbemex.gifmaker.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obbemex.gifmaker.helper.NotificationHelper;
import com.obbemex.gifmaker.ui.recorder.RecordActions;
import com.obbemex.gifmaker.ui.recorder.ScreenRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recorder actions: the notification offers pause or resume, and stop, each sent to the service, which switches the notification. */
@RunWith(RobolectricTestRunner.class)
public class RecorderActionsTest {

    /**
     * Reads back the intent each action's pending intent saved, through Robolectric's shadow. Any
     * action aimed at a component other than ScreenRecordService fails the test here. The returned
     * array therefore holds only action strings, in button order.
     */
    private static String[] actionsOf(Notification notification) {
        String[] actions = new String[notification.actions.length];
        for (int i = 0; i < actions.length; i++) {
            Intent sent = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            assertEquals(ScreenRecordService.class.getName(), sent.getComponent().getClassName());
            actions[i] = sent.getAction();
        }
        return actions;
    }

    @Test
    public void recordingOffersPauseAndStopPausedOffersResumeAndStop() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(context);
        // State 1 must yield pause then stop, and state 2 resume then stop. The lists are compared
        // element by element, so the button order matters as well as the set.
        assertEquals(java.util.Arrays.asList(RecordActions.pauseAction, RecordActions.stopAction),
                java.util.Arrays.asList(actionsOf(helper.getNotificationBuilder(1).build())));
        assertEquals(java.util.Arrays.asList(RecordActions.resumeAction, RecordActions.stopAction),
                java.util.Arrays.asList(actionsOf(helper.getNotificationBuilder(2).build())));
    }

    @Test
    public void pauseAndResumeActionsSwitchTheNotification() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<ScreenRecordService> service = Robolectric.buildService(ScreenRecordService.class).create();
        // The id comes from a fresh helper, so the assertions only pass if it equals the id the
        // service posts under. The manager's shadow returns what was last posted under that id.
        int id = new NotificationHelper(context).getNotificationId();
        // After the pause command the first button must be resume, and after the resume command it
        // must be pause again. The start ids 1 and 2 only give each call its own id.
        service.get().onStartCommand(new Intent(RecordActions.pauseAction), 0, 1);
        assertEquals(RecordActions.resumeAction, actionsOf(shadowOf(manager).getNotification(id))[0]);
        service.get().onStartCommand(new Intent(RecordActions.resumeAction), 0, 2);
        assertEquals(RecordActions.pauseAction, actionsOf(shadowOf(manager).getNotification(id))[0]);
    }
}
