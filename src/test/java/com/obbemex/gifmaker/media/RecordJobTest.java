/*
 * Drives the recording screen's two actions against a real video file. Edit must hand the same
 * path to the trim screen. Delete, once its confirmation dialog is accepted, must go back to the
 * main screen and remove the file. The main screen is started before the recording screen is
 * launched.
 */
package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.os.Environment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.recorder.RecordActivity;
import com.obbemex.gifmaker.ui.trim.TrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The recording's screen edits it in the trim screen and deletes it, back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {

    @Test
    public void theRecordingIsEditedAndDeleted() throws Exception {
        // A 3000 ms video is written under the GifMaker folder of external storage. Its path is
        // the extra the screen reads, so that exact path has to come back in the trim intent.
        File video = MediaTests.writeVideo(new File(Environment.getExternalStorageDirectory(), "GifMaker"), "rec.mp4", 3000);
        MediaTests.startMain();
        RecordActivity record = MediaTests.launch(RecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("intent_key_movie_path", video.getPath()));

        MediaTests.click(record, R.id.editBtn);
        assertEquals(video.getPath(), MediaTests.waitForStart(record, TrimActivity.class).getStringExtra("intent_key_movie_path"));

        // Delete asks first. Only after the latest dialog's positive button is pressed is the main
        // screen started and the file gone.
        MediaTests.click(record, R.id.deleteBtn);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MediaTests.waitForStart(record, MainActivity.class);
        assertFalse(video.exists());
    }
}
