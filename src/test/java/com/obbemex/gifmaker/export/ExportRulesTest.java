/*
 * Checks two rules: which intent the share screen sends for a target, depending on whether the app
 * is installed and a network is up, and the export size the settings dialog computes from the
 * document's display size and rotation. Before each test, setUp registers the fake media store,
 * clears FileProvider's cached roots and writes a one-frame 64x48 GIF into GifMaker. Sent intents
 * are read from the screen's started activities, where each share arrives wrapped in a chooser.
 */
package com.obbemex.gifmaker.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.dialog.ExportSettingDialog;
import com.obbemex.gifmaker.media.FakeMediaStore;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.ui.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.obbemex.gifmaker.export.ExportTests.idle;
import static com.obbemex.gifmaker.export.ExportTests.launch;
import static com.obbemex.gifmaker.export.ExportTests.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share target choice of the share screen and the export size the settings dialog hands on. */
@RunWith(RobolectricTestRunner.class)
public class ExportRulesTest {
    private Context context;
    private File gif;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        FakeMediaStore.register();
        ExportTests.forgetProviderRoots();
        gif = ExportTests.writeGif(new File(Environment.getExternalStorageDirectory(), "GifMaker"), "out.gif", 0xff0000);
    }

    /**
     * Drains started activities and returns the EXTRA_INTENT of the first ACTION_CHOOSER one,
     * passing over other starts; null when there is none, which the tests use to show nothing was
     * shared.
     */
    private static Intent nextShare(Activity screen) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) return next.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return null;
    }

    private static void install(String packageName) {
        // A bare PackageInfo registered with the shadow package manager is enough for the app to
        // count as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void anAppShareNeedsTheNetworkAndTheAppAndHandsTheFileThroughTheProvider() {
        ShareActivity share = launch(ShareActivity.class, new Intent(context, ShareActivity.class).putExtra("intent_key_gif_path", gif.getPath()));
        RecyclerView targets = share.findViewById(R.id.rvShare);
        // Telegram is not installed yet, so the tap shares nothing.
        tapItem(targets, context.getString(R.string.app_share_social_telegram));
        assertNull(nextShare(share));

        install("org.telegram.messenger");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the installed app still gets nothing; a no-network message with a
        // retry action appears instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        tapItem(targets, context.getString(R.string.app_share_social_telegram));
        assertNull(nextShare(share));
        assertNotNull(ExportTests.find(share.getWindow().getDecorView(), context.getString(R.string.app_share_no_network)));

        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Once a connected Wi-Fi network is reported, retry sends the share.
        ExportTests.find(share.getWindow().getDecorView(), context.getString(R.string.app_common_label_retry)).performClick();
        idle();
        Intent sent = nextShare(share);
        assertEquals("org.telegram.messenger", sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(context.getPackageName() + ".provider", stream.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Share-more leaves the package unset, so any app may take it, and types the file
        // image/gif.
        tapItem(targets, context.getString(R.string.app_share_share_more));
        sent = nextShare(share);
        assertNull(sent.getPackage());
        assertEquals("image/gif", sent.getType());
    }

    @Test
    public void aVideoIsSharedAsVideo() throws Exception {
        File mp4 = new File(gif.getParent(), "out.mp4");
        new java.io.FileOutputStream(mp4).close();
        install("com.whatsapp");
        ShareActivity share = launch(ShareActivity.class, new Intent(context, ShareActivity.class).putExtra("intent_key_gif_path", mp4.getPath()));
        assertEquals(View.VISIBLE, share.findViewById(R.id.viewVideo).getVisibility());
        tapItem(share.findViewById(R.id.rvShare), context.getString(R.string.app_share_social_whatsapp));
        assertEquals("video/*", nextShare(share).getType());
    }

    @Test
    public void theExportSizeIsTheShownFrameScaledAndTurned() {
        MovieTimeline document = EditorState.getInstance().getDocument();
        // as the GIF loader sets the frame size, then a crop and a quarter turn in the editor
        document.setSourceWidth(64);
        document.setSourceHeight(48);
        document.setDisplayWidth(40);
        document.setDisplayHeight(30);
        document.setRotation(-90);
        final ExportParameter[] handed = new ExportParameter[1];
        ExportSettingDialog dialog = new ExportSettingDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setExportListener(parameter -> handed[0] = parameter);
        dialog.show();
        assertEquals("30x40", ((TextView) dialog.findViewById(R.id.export_resolution)).getText().toString());

        ((SeekBar) dialog.findViewById(R.id.export_resolution_seekbar)).setProgress(0);
        // Choosing video hides the quality choice and hands on format MP4.
        dialog.findViewById(R.id.format_video).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.export_quality).getVisibility());
        idle();
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(ExportParameter.Format.MP4, handed[0].getFormat());
        assertEquals(3, handed[0].getWidth());
        assertEquals(4, handed[0].getHeight());
        dialog.dismiss();
        // After dismiss and show, the quality choice is visible again.
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.export_quality).getVisibility());
        // The document is a shared singleton, so the rotation is set back for later tests.
        document.setRotation(0);
    }
}
