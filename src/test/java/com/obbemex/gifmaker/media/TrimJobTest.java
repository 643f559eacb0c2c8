/*
 * Walks the video-to-GIF path end to end. An 8000 ms clip is registered in the fake media store;
 * the gallery first lists one album, then that album's one video, and choosing the video starts
 * the trim screen. There the custom bounds 00:02.000 and 00:05.500 are typed and applied, which
 * must move the range to 2000..5500 ms, and done must start the editor. type is shared with
 * TrimRulesTest to fill one bound's minute, second and millisecond fields.
 */
package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.trim.TrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Video mode: main -> "video to GIF" -> a video -> trim with typed bounds -> Apply -> editor. */
@RunWith(RobolectricTestRunner.class)
public class TrimJobTest {

    @Test
    public void aVideoFromTheGalleryIsTrimmedToTypedBoundsAndApplied() throws Exception {
        FakeMediaStore store = FakeMediaStore.register();
        File video = MediaTests.writeVideo(new File(Environment.getExternalStorageDirectory(), "Movies"), "clip.mp4", 8000);
        store.add(video, "video/mp4", 1);

        MainActivity main = MediaTests.startMain();
        Intent intent = MediaTests.openFeature(main, R.string.app_main_title_video_to_gif);
        GalleryActivity gallery = MediaTests.launch(GalleryActivity.class, intent);
        final RecyclerView list = gallery.findViewById(R.id.rvMedia);
        // The gallery fills its list asynchronously. Waiting for exactly one entry and then laying
        // out is what lets getChildAt(0) return a view to click.
        MediaTests.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        MediaTests.layout(gallery);
        final RecyclerView.Adapter albums = list.getAdapter();
        list.getChildAt(0).performClick();
        // Clicking the album swaps in a new adapter. The album list also has one item, so
        // comparing against the old adapter keeps the wait from passing on that list.
        MediaTests.waitUntil(() -> list.getAdapter() != albums && list.getAdapter().getItemCount() == 1);
        MediaTests.layout(gallery);
        list.getChildAt(0).performClick();
        TrimActivity trim = MediaTests.launch(TrimActivity.class, MediaTests.waitForStart(gallery, TrimActivity.class));
        // The video view is prepared with the clip. Before anything is typed, the end label must
        // read the full 8000 ms.
        MediaTests.prepare(trim.findViewById(R.id.viewVideo), video);
        assertEquals(AppConfig.formatDuration(8000), ((TextView) trim.findViewById(R.id.trimTo)).getText().toString());

        MediaTests.click(trim, R.id.custrom_trim);
        // Left bound: 0 min 2 s 0 ms = 2000 ms. Right bound: 0 min 5 s 500 ms = 5500 ms. The start
        // label and the range getters are checked against these after apply.
        type(trim, R.id.trimLeft_min, "00", R.id.trimLeft_sec, "02", R.id.trimLeft_minsec, "000");
        type(trim, R.id.trimRight_min, "00", R.id.trimRight_sec, "05", R.id.trimRight_minsec, "500");
        MediaTests.click(trim, R.id.btn_apply);
        assertEquals(AppConfig.formatDuration(2000), ((TextView) trim.findViewById(R.id.trimFrom)).getText().toString());
        assertEquals(2000, trim.getRangeStart());
        assertEquals(5500, trim.getRangeEnd());

        MediaTests.click(trim, R.id.toolbar_done);
        MediaTests.waitForStart(trim, EditorActivity.class);
    }

    /**
     * Sets the three fields of one bound in minute, second, millisecond order. The values only
     * take effect once btn_apply is clicked.
     */
    static void type(TrimActivity trim, int min, String minText, int sec, String secText, int ms, String msText) {
        ((EditText) trim.findViewById(min)).setText(minText);
        ((EditText) trim.findViewById(sec)).setText(secText);
        ((EditText) trim.findViewById(ms)).setText(msText);
    }
}
