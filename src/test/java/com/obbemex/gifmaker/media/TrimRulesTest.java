/*
 * Checks the trim screen's rules on an 8000 ms clip opened by path. Typed bounds are refused with
 * a toast when left exceeds right, or right exceeds the duration, and the range stays 0..8000.
 * Valid bounds become the range, and a digit that would make the seconds field 65 is dropped.
 * Another test changes the duration twice while thumbnails load and expects one strip of ten
 * frames. The last test records one bounds task and runs it forward and back through the trim
 * fragment.
 */
package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.bounds.BoundsTask;
import com.obbemex.gifmaker.ui.trim.TrimActivity;
import com.obbemex.gifmaker.ui.trim.customize.RangeSlider;
import com.obbemex.gifmaker.ui.trim.fragment.TrimFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Trim bounds: typed bounds are checked in order and, once valid, are the range; a bounds change undoes and redoes; one thumbnail strip. */
@RunWith(RobolectricTestRunner.class)
public class TrimRulesTest {
    private TrimActivity trim;

    @Before
    public void setUp() throws Exception {
        File video = MediaTests.writeVideo(new File(Environment.getExternalStorageDirectory(), "Movies"), "clip.mp4", 8000);
        MediaTests.startMain();
        trim = MediaTests.launch(TrimActivity.class,
                new Intent().putExtra("intent_key_movie_path", video.getPath()).setClassName("com.obbemex.gifmaker", TrimActivity.class.getName()));
        MediaTests.prepare(trim.findViewById(R.id.viewVideo), video);
        // Clearing after launch and prepare means the undo counts asserted below count only what
        // each test does.
        TaskManager.getInstance().clear();
    }

    /**
     * Opens the custom trim panel and types whole seconds for both bounds, with minutes and
     * milliseconds at zero, then applies.
     */
    private void typeAndApply(String left, String right) {
        MediaTests.click(trim, R.id.custrom_trim);
        TrimJobTest.type(trim, R.id.trimLeft_min, "00", R.id.trimLeft_sec, left, R.id.trimLeft_minsec, "000");
        TrimJobTest.type(trim, R.id.trimRight_min, "00", R.id.trimRight_sec, right, R.id.trimRight_minsec, "000");
        MediaTests.click(trim, R.id.btn_apply);
    }

    @Test
    public void typedBoundsAreRejectedUntilValid() {
        // 5 s to 3 s breaks the left-before-right rule. 1 s to 9 s passes that rule, but 9000 ms
        // is past the 8000 ms clip. Neither apply moves the range from 0..8000.
        typeAndApply("05", "03");
        assertEquals(trim.getString(R.string.app_trim_warning_left_greater_than_right), ShadowToast.getTextOfLatestToast());
        typeAndApply("01", "09");
        assertEquals(trim.getString(R.string.app_trim_warning_right_greater_than_duration), ShadowToast.getTextOfLatestToast());
        assertEquals(0, trim.getRangeStart());
        assertEquals(8000, trim.getRangeEnd());
        MediaTests.click(trim, R.id.btn_cancel);
        // 1 s to 7 s meets both rules and becomes the range 1000..7000.
        typeAndApply("01", "07");
        assertEquals(1000, trim.getRangeStart());
        assertEquals(7000, trim.getRangeEnd());
        // a digit typed over the selection or before the seconds is checked as the number the field then holds
        MediaTests.click(trim, R.id.custrom_trim);
        Editable seconds = ((EditText) trim.findViewById(R.id.trimRight_sec)).getText();
        // Replacing the whole text with 5 is accepted. Inserting 6 before it would make 65
        // seconds, so the field stays 5.
        seconds.replace(0, seconds.length(), "5");
        assertEquals("5", seconds.toString());
        seconds.insert(0, "6");
        assertEquals("5", seconds.toString());
    }

    @Test
    public void aDurationChangeWhileThumbnailsLoadKeepsOneStrip() throws Exception {
        RangeSlider slider = trim.findViewById(R.id.trimSlider);
        // frames is private, so it is read by reflection. The same list object is then watched as
        // thumbnails arrive.
        java.lang.reflect.Field field = RangeSlider.class.getDeclaredField("frames");
        field.setAccessible(true);
        List<?> frames = (List<?>) field.get(slider);
        ShadowVideoView video = Shadow.extract(trim.findViewById(R.id.viewVideo));
        // the duration changes twice before the first reload's thumbnails are in: one strip of ten is left
        for (int duration : new int[]{6000, 4000}) {
            video.setDuration(duration);
            slider.refreshDuration();
            slider.draw(new Canvas(Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888)));
        }
        // Once ten frames are in, the test waits another 500 ms. A second load still running would
        // have time to add frames and break the count of exactly ten.
        MediaTests.waitUntil(() -> frames.size() >= 10);
        long end = System.currentTimeMillis() + 500;
        MediaTests.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(10, frames.size());
    }

    @Test
    public void aBoundsChangeIsRecordedAndUndoesAndRedoes() {
        // Applying 2 s to 6 s must record exactly one task.
        typeAndApply("02", "06");
        assertEquals(1, TaskManager.getInstance().undoCount());
        TrimFragment slider = (TrimFragment) trim.getSupportFragmentManager().findFragmentById(R.id.toolContainer);
        // the task a change records: new bounds first, the previous ones after (TaskManager undo runs onExecute)
        BoundsTask task = new BoundsTask(2000, 6000, 0, 8000);
        // Executing the task sets the range to its last pair, 0..8000. Undoing it restores its
        // first pair, 2000..6000. Calling the fragment directly leaves the manager's count at 1.
        slider.onExecute(task);
        assertEquals(0, trim.getRangeStart());
        assertEquals(8000, trim.getRangeEnd());
        slider.onUndo(task);
        assertEquals(2000, trim.getRangeStart());
        assertEquals(AppConfig.formatDuration(6000), ((TextView) trim.findViewById(R.id.trimTo)).getText().toString());
        assertEquals(1, TaskManager.getInstance().undoCount());
    }
}
