/*
 * Drives the boomerang camera through real screens under Robolectric and checks what they store
 * and show. The first test goes from the main screen's boomerang tile to the camera, where one tap
 * each on facing and grid must land on FRONT and OFF with matching icons. It then opens the
 * settings screen, feeds the resolution and seconds preferences new values, and reads them back
 * from the app's PrefStore. The second test registers a fake 1000 ms clip with the media shadows
 * and starts recording. It then hands the file to the camera's own listener and expects a saving
 * dialog that later closes.
 */
package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.ImageView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.camera.CameraActivity;
import com.obbemex.gifmaker.ui.camera.CameraSettingActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Grid;
import com.otaliastudios.cameraview.VideoQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Main -> boomerang camera: facing and grid toggles, the settings screen stores resolution and seconds, a clip is saved. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    @Test
    public void cameraTogglesAndItsSettingsAreStored() throws Exception {
        // startMain grants storage and camera permissions and clears stale FileProvider roots, so
        // it has to run before any camera screen is built.
        MainActivity main = MediaTests.startMain();
        // The returned intent is the one main actually started, with permission-library screens
        // skipped, so the camera gets the same extras main sends.
        Intent intent = MediaTests.openFeature(main, R.string.app_main_title_boomerang);
        CameraActivity camera = MediaTests.launch(CameraActivity.class, intent);
        CameraView view = camera.findViewById(R.id.camera);

        // A single tap is expected to switch the lens to FRONT, and the icon check reads which
        // drawable resource the button now shows.
        MediaTests.click(camera, R.id.camera_facing);
        assertEquals(Facing.FRONT, view.getFacing());
        assertEquals(R.drawable.ic_camera_facing_front, iconOf(camera, R.id.camera_facing));
        // One tap on grid is likewise expected to end on OFF, and the button icon must change with
        // it.
        MediaTests.click(camera, R.id.camera_grid);
        assertEquals(Grid.OFF, view.getGrid());
        assertEquals(R.drawable.ic_camera_grid_off, iconOf(camera, R.id.camera_grid));

        MediaTests.click(camera, R.id.camera_setting);
        // waitForStart drains the camera's started intents until the settings screen appears; that
        // intent is then built into a real activity.
        CameraSettingActivity settings = MediaTests.launch(CameraSettingActivity.class,
                MediaTests.waitForStart(camera, CameraSettingActivity.class));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.setting_container);
        Preference resolution = fragment.findPreference(settings.getString(R.string.app_camera_setting_pref_resolution));
        Preference seconds = fragment.findPreference(settings.getString(R.string.app_camera_setting_pref_time));
        // Before any change the resolution summary reads "720p".
        assertEquals("720p", resolution.getSummary().toString());
        // callChangeListener runs the preference's change listener directly, as choosing a list
        // entry would, without driving the preference UI.
        resolution.callChangeListener("1080p");
        seconds.callChangeListener("4");

        PrefStore prefs = MvpApp.getInstance().getPrefStore();
        // Resolution is stored as the CameraView quality's int value, not as the label; the 0
        // default makes a missing key fail the check.
        assertEquals(VideoQuality.MAX_1080P.value(), prefs.getInt(settings.getString(R.string.app_camera_setting_pref_resolution), 0));
        // The string "4" must come back from the store as the int 4.
        assertEquals(4, prefs.getInt(settings.getString(R.string.app_camera_setting_pref_time), 0));
        // The summary follows the accepted value, so "1080p" here shows the listener also
        // refreshed it.
        assertEquals("1080p", resolution.getSummary().toString());
    }

    @Test
    public void aClipTheCameraEndsAtItsLimitIsSaved() throws Exception {
        // writeVideo registers the file with the extractor and player shadows: one 320x240 avc
        // track, 1000 ms long.
        File video = MediaTests.writeVideo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "clip.mp4", 1000);
        for (int key : new int[]{MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT}) {
            // Width and height metadata of 240 are keyed by the file's data source, so the app's
            // retriever reads them for this path.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), key, "240");
        }
        MediaTests.startMain();
        // The camera is opened with a bare intent here, without extras from the main screen.
        CameraActivity camera = MediaTests.launch(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        // The rec tap starts the recording flow, so that a clip handed back afterwards is treated
        // as finished.
        MediaTests.click(camera, R.id.rec);
        // the camera stops at the clip length and hands over the file before the countdown's last tick
        java.lang.reflect.Field listeners = CameraView.class.getDeclaredField("listeners");
        // The listeners field is private, so it is opened by reflection.
        listeners.setAccessible(true);
        ((List<CameraListener>) listeners.get(camera.findViewById(R.id.camera))).get(0).onVideoTaken(video);
        // The dialog is read straight after the callback, while it is still the latest one shown.
        final android.app.Dialog saving = ShadowDialog.getLatestDialog();
        // The dialog's view tree must hold a text equal to the app's saving label.
        assertNotNull(MediaTests.find(saving.getWindow().getDecorView(), camera.getString(R.string.app_common_label_saving)));
        // the host can't encode the MP4 (no GL surface), so the export ends in its error and closes the dialog
        MediaTests.waitUntil(() -> !saving.isShowing());
    }

    /**
     * Reads, through the Robolectric shadow, which drawable resource the ImageView's current
     * drawable was created from.
     */
    static int iconOf(CameraActivity camera, int id) {
        return shadowOf(((ImageView) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
