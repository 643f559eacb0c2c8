/*
 * Launches the app from its launcher under Robolectric through StartApp.startToMain. It checks
 * that the resulting screen is MainActivity and that its visible texts include the video-to-GIF
 * title string.
 */
package com.obbemex.gifmaker;

import android.app.Activity;

import com.obbemex.gifmaker.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesMainScreenWithItsFeatures() {
        Activity main = StartApp.startToMain();
        assertEquals(MainActivity.class, main.getClass());
        StringBuilder texts = new StringBuilder();
        StartApp.collectTexts(main.getWindow().getDecorView(), texts);
        // The collected texts are the failure message, so a failed run shows what the screen did
        // contain.
        assertTrue(texts.toString(), texts.toString().contains(main.getString(R.string.app_main_title_video_to_gif)));
    }
}
