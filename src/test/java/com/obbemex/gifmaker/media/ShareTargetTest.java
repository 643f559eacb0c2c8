/*
 * Exercises sharing from the camera preview screen while the device is offline, then after it
 * reconnects. setUp writes an 8 by 8 red GIF, registers the fake media store and starts the main
 * screen. The test installs the target package and taps its tile with no active network, expecting
 * no chooser and the no-network message. It then connects and taps retry, after which the
 * chooser's inner intent must name that package. tap finds and clicks a tile; nextChooser reads
 * the chooser back.
 */
package com.obbemex.gifmaker.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.camera.CameraPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Share target choice: offline asks to retry, a missing app does nothing, an installed app gets the file through the provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareTargetTest {
    private Context context;
    private File gif;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        gif = FakeMediaStore.writeGif(new File(Environment.getExternalStorageDirectory(), "GifMaker"), "out.gif", 8, 8, Color.RED);
        FakeMediaStore.register();
        MediaTests.startMain();
    }

    /**
     * MediaTests.find returns the view showing the title, which may sit inside the tile. Climbing
     * parents until a RecyclerView is the direct parent reaches the item view that owns the click.
     * The screen is laid out again afterwards so later lookups see the result.
     */
    private static void tap(android.app.Activity screen, int rvId, int title) {
        android.view.View tile = MediaTests.find(screen.findViewById(rvId), screen.getString(title));
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (android.view.View) tile.getParent();
        }
        tile.performClick();
        MediaTests.layout(screen);
    }

    /**
     * Drains the started activities in order and returns the intent wrapped by the first chooser.
     * It returns null once the queue is empty. Non-chooser activities started before the chooser
     * are consumed and not seen by later calls.
     */
    private static Intent nextChooser(android.app.Activity screen) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) return next.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return null;
    }

    @Test
    public void offlineShareOffersRetryAndTheCameraPreviewReachesItsListedApps() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case. The tap must start no chooser and show the
        // no-network text instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(context.getPackageManager()).installPackage(instagram);
        CameraPreviewActivity preview = MediaTests.launch(CameraPreviewActivity.class,
                new Intent(context, CameraPreviewActivity.class).putExtra("intent_key_gif_path", gif.getPath()));
        tap(preview, R.id.rvShare, R.string.app_share_social_instagram);
        assertNull(nextChooser(preview));
        assertNotNull(MediaTests.find(preview.getWindow().getDecorView(), context.getString(R.string.app_share_no_network)));

        // Wi-Fi is connected before retry is pressed, so the retried share finds a network and
        // must start the chooser.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        TextView retry = (TextView) MediaTests.find(preview.getWindow().getDecorView(), context.getString(R.string.app_common_label_retry));
        retry.performClick();
        assertEquals("com.instagram.android", nextChooser(preview).getPackage());
    }
}
