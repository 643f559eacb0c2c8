/*
 * Exercises AppConfig through the running MvpApp. It covers output paths built from the
 * save-folder and name-format settings, time formatting, file-URI paths, and network checks
 * against shadowed connectivity.
 */
package com.obbemex.gifmaker.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app helper's rules that saving, sharing and the online screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigRulesTest {

    @Test
    public void outputPathsFollowTheSaveFolderAndNameFormatSettings() {
        MvpApp app = MvpApp.getInstance();
        File folder = new File(app.getCacheDir(), "picked");
        // Points the save folder at a cache subfolder that does not exist yet; the isDirectory
        // check later expects createOutputPath to create it.
        app.getPrefStore().putString(app.getString(R.string.app_setting_pref_savepath), folder.getPath());
        // Quoted letters stay literal in the date pattern, so 'gif'_yyyy gives gif_ followed by
        // four year digits.
        app.getPrefStore().putString(app.getString(R.string.app_setting_pref_format), "'gif'_yyyy");

        String path = app.getAppConfig().createOutputPath("mp4");
        // The extension follows a dot, and the file sits directly in the picked folder, with no
        // subfolder.
        assertTrue(path, path.matches(java.util.regex.Pattern.quote(folder.getPath()) + "/gif_\\d{4}\\.mp4"));
        assertTrue(folder.isDirectory());
        // Frame paths must differ by index, so frames 1 and 2 cannot overwrite each other.
        assertNotEquals(app.getAppConfig().createFramePath("jpg", 1), app.getAppConfig().createFramePath("jpg", 2));
    }

    @Test
    public void timesReadAsMinutesAndSecondsUntilAnHour() {
        // 5999 ms reads as 0:05, because seconds are truncated, not rounded, and minutes have no
        // leading zero.
        assertEquals("0:05", AppConfig.formatTime(5999));
        assertEquals("59:59", AppConfig.formatTime(3599000));
        // Hours appear only from 3600000 ms on; 3599000 ms still reads 59:59.
        assertEquals("1:00:00", AppConfig.formatTime(3600000));
        // Durations show one decimal place with an s suffix, with 1250 ms shown as 1.2s.
        assertEquals("1.2s", AppConfig.formatDuration(1250));
    }

    @Test
    public void fileUrisGiveTheirPathAndNetworkStateIsRead() {
        // A file-scheme URI maps straight to its path part.
        assertEquals("/sdcard/a.mp4", AppConfig.getRealPathFromUri(MvpApp.getAppContext(), Uri.parse("file:///sdcard/a.mp4")));

        ConnectivityManager manager = (ConnectivityManager) MvpApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network that is DISCONNECTED counts as unavailable, so the check reads the
        // connection state, not just whether a network exists.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AppConfig.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppConfig.isNetworkAvailable());
    }
}
