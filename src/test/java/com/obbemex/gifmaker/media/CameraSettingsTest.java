/*
 * Checks that the camera settings screen refuses out-of-range seconds and that accepted values
 * survive reopening it. open() builds a new CameraSettingActivity on each call and returns its
 * preference fragment, so the second call shows only what PrefStore kept. The test feeds three
 * rejected values, confirms nothing was written, and feeds two accepted ones. It then checks both
 * stored ints and both summaries on a fresh screen.
 */
package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.camera.CameraSettingActivity;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.otaliastudios.cameraview.VideoQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Camera settings storage: seconds outside 1..10 are not stored; stored values come back when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    /**
     * Every call gives a separate activity, so summaries seen after a second call must come from
     * stored values.
     */
    private PreferenceFragmentCompat open() {
        CameraSettingActivity settings = MediaTests.launch(CameraSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class));
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.setting_container);
    }

    @Test
    public void secondsOutsideTheRangeAreIgnoredAndStoredValuesReturn() throws Exception {
        // startMain sets up permissions and the app before the settings screen is opened alone.
        MediaTests.startMain();
        String timeKey = RuntimeEnvironment.getApplication().getString(R.string.app_camera_setting_pref_time);
        String resolutionKey = RuntimeEnvironment.getApplication().getString(R.string.app_camera_setting_pref_resolution);
        PrefStore prefs = MvpApp.getInstance().getPrefStore();
        PreferenceFragmentCompat fragment = open();
        Preference seconds = fragment.findPreference(timeKey);
        // "11" lies above the range, "0" below it, and an empty string is no number at all.
        seconds.callChangeListener("11");
        seconds.callChangeListener("0");
        seconds.callChangeListener("");
        // The -1 default shows that none of the three values wrote the key.
        assertEquals(-1, prefs.getInt(timeKey, -1));
        // 10 is the top of the range and must be accepted.
        seconds.callChangeListener("10");
        fragment.findPreference(resolutionKey).callChangeListener("480p");

        // The reopened screen has to build its summaries from PrefStore alone.
        fragment = open();
        assertEquals(10, prefs.getInt(timeKey, -1));
        assertEquals(VideoQuality.MAX_480P.value(), prefs.getInt(resolutionKey, -1));
        assertEquals("480p", fragment.findPreference(resolutionKey).getSummary().toString());
        // The seconds summary is the plural "time_in_seconds" string for the stored 10.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.time_in_seconds, 10, 10),
                fragment.findPreference(timeKey).getSummary().toString());
    }
}
