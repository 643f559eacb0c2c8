package com.obbemex.gifmaker.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.recorder.RecordActions;
import com.obbemex.gifmaker.ui.recorder.ScreenRecordActivity;
import com.obbemex.gifmaker.ui.recorder.ScreenRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main -> screen recorder -> consent -> 3 s countdown -> the recording service is started with the consent. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobTest {

    @Test
    public void consentAndCountdownStartTheRecordingService() throws Exception {
        MainActivity main = MediaTests.startMain();
        Intent intent = MediaTests.openFeature(main, R.string.app_main_title_record);
        ScreenRecordActivity recorder = MediaTests.launch(ScreenRecordActivity.class, intent);
        // The recorder's first step is asking for capture consent. The test answers that request
        // with RESULT_OK itself.
        Intent consent = shadowOf(recorder).getNextStartedActivityForResult().intent;
        shadowOf(recorder).receiveResult(consent, Activity.RESULT_OK, new Intent());
        // Four seconds of main-looper time cover the 3 s countdown with one to spare. By then the
        // activity has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(recorder.isFinishing());

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), start.getComponent().getClassName());
        assertEquals(RecordActions.startAction, start.getAction());
        // The consent's code travels under "RECORD_RESULT_CODE". The default of 0 differs from
        // RESULT_OK (-1), so a missing extra fails here.
        assertEquals(Activity.RESULT_OK, start.getIntExtra("RECORD_RESULT_CODE", 0));
        // the host has no media projection to hand the service, so the recording itself stops here

        // a start without the consent ends the service, which releases the prepared recorder
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class).create().get();
        // This intent has no result code or data, so the service has no consent to record with.
        service.onStartCommand(new Intent(RecordActions.startAction), 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
