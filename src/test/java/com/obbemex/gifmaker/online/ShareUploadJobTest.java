/*
 * Drives the share screen against the local services server. It opens ShareActivity on a GIF from
 * the shipped media folder, taps the grid tile titled with the Imgur string, and waits until the
 * upload-success text is shown. Clicking the shown Open label must then start an ACTION_VIEW
 * intent. The URL in that intent, fetched over the network, must return byte for byte the GIF that
 * was shared.
 */
package com.obbemex.gifmaker.online;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.media.FakeMediaStore;
import com.obbemex.gifmaker.model.share.ShareItem;
import com.obbemex.gifmaker.stub.services.ServicesServer;
import com.obbemex.gifmaker.ui.share.ShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.obbemex.gifmaker.online.OnlineTestSupport.MEDIA;
import static com.obbemex.gifmaker.online.OnlineTestSupport.fetch;
import static com.obbemex.gifmaker.online.OnlineTestSupport.shownText;
import static com.obbemex.gifmaker.online.OnlineTestSupport.startServices;
import static com.obbemex.gifmaker.online.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share screen uploads the GIF to the image host and offers its link. */
@RunWith(RobolectricTestRunner.class)
public class ShareUploadJobTest {

    @After
    public void stopServices() {
        // Runs after each test even when the test fails, so a server started by one test does not
        // stay up into the next.
        ServicesServer.stop();
    }

    static ShareActivity open(File gif) {
        // The fake media store is registered before the activity is built, so it is already in
        // place when setup() runs create, start and resume.
        FakeMediaStore.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("intent_key_gif_path", gif.getAbsolutePath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** Taps the share grid's Imgur tile. */
    static void tapImgur(ShareActivity activity) {
        // Every adapter item is cast to ShareItem, so a row of any other type would fail here. The
        // tile is matched by title resource rather than by position, and with no break every tile
        // carrying that title is clicked.
        List<Object> items = ((SimpleListAdapter) ((RecyclerView) activity.findViewById(R.id.rvShare)).getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((ShareItem) items.get(i)).getTitleRes() == R.string.app_share_social_imgur) {
                activity.onItemClick(i, null);
            }
        }
    }

    @Test
    public void imgurUploadShowsTheLinkToTheUploadedGif() throws Exception {
        startServices(MEDIA);
        File gif = new File(MEDIA, "happy-emotions.gif");
        final ShareActivity activity = open(gif);

        tapImgur(activity);
        final String success = activity.getString(R.string.app_share_upload_success);
        // waitFor idles the main looper on each round, so results that the upload's network
        // threads post back are delivered. It gives up after 15 seconds.
        waitFor(() -> shownText(activity.getWindow().getDecorView(), success) != null);
        shownText(activity.getWindow().getDecorView(), activity.getString(R.string.app_common_label_open)).performClick();

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertArrayEquals(Files.readAllBytes(gif.toPath()), fetch(open.getDataString()));
    }
}
