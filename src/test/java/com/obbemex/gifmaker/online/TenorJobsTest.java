/*
 * Checks the browse, search and detail screens against the local services server, which is started
 * from the shipped media folder. The list tests use waitFor to idle the main looper until the
 * RecyclerView adapter reaches the count the server's answer gives. They then lay the window out
 * at 720 by 1280 so the list has child rows, click the first row, and read the media URL extra of
 * the started detail intent to see which GIF was picked. The detail test drives its action items
 * by position and checks the downloaded file both on disk and in the fake media store.
 */
package com.obbemex.gifmaker.online;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.media.FakeMediaStore;
import com.obbemex.gifmaker.stub.services.ServicesServer;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailActivity;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorActivity;
import com.obbemex.gifmaker.ui.tenor.activity.search.TenorSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static com.obbemex.gifmaker.online.OnlineTestSupport.MEDIA;
import static com.obbemex.gifmaker.online.OnlineTestSupport.layOut;
import static com.obbemex.gifmaker.online.OnlineTestSupport.shownText;
import static com.obbemex.gifmaker.online.OnlineTestSupport.startServices;
import static com.obbemex.gifmaker.online.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse, search and the detail screen, against the services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TenorJobsTest {

    @After
    public void stopServices() {
        ServicesServer.stop();
    }

    /**
     * Reads the same extra key that the detail test writes when it builds a TenorDetailActivity
     * intent by hand.
     */
    static String mediaUrl(Intent intent) {
        return intent.getStringExtra("intent_tenor_media_url");
    }

    @Test
    public void browseShowsTrendingAndACategoryAndATapOpensTheDetail() throws Exception {
        startServices(MEDIA);
        TenorActivity activity = Robolectric.buildActivity(TenorActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rvContent);
        // The first load must fill the list with six items before any tab is touched.
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Selecting the tab at index 7 loads into the same list. Waiting for a count of one, down
        // from six, also proves the old items were replaced rather than added to.
        tabs.getTabAt(7).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView makes no child views, and
        // getChildAt(0) would return null.
        layOut(activity);
        list.getChildAt(0).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TenorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The URL is also passed as the failure message, so a wrong pick reports which GIF was
        // opened.
        assertTrue(mediaUrl(detail), mediaUrl(detail).endsWith("/media/cat-animals.gif"));
    }

    @Test
    public void searchShowsTheMatchesOfTheQueryAndOpensTheDetail() throws Exception {
        startServices(MEDIA);
        // The query arrives as an intent extra, so no typing is needed; the single match must be
        // the dance-music GIF.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenorSearchActivity.class)
                .putExtra("intent_key_search_query", "music");
        TenorSearchActivity activity = Robolectric.buildActivity(TenorSearchActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rvContent);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(activity);
        list.getChildAt(0).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertTrue(mediaUrl(detail), mediaUrl(detail).endsWith("/media/dance-music.gif"));
    }

    @Test
    public void detailDownloadsSharesAndOpensTheEditor() throws Exception {
        startServices(MEDIA);
        FakeMediaStore store = FakeMediaStore.register();
        // The base URL comes from the gifmaker.tenor.url system property and must end with a
        // slash, because the media path is appended directly to it.
        String url = System.getProperty("gifmaker.tenor.url") + "media/wave-reactions.gif";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenorDetailActivity.class)
                .putExtra("intent_tenor_media_url", url).putExtra("intent_tenor_preview_url", url);
        ActivityController<TenorDetailActivity> screen = Robolectric.buildActivity(TenorDetailActivity.class, intent).setup();
        final TenorDetailActivity activity = screen.get();

        // Position 0 starts the download. Positions 3 and 1 are used below for sharing and for
        // opening the editor.
        activity.onItemClick(0, null);
        // paused and resumed while it downloads: the download still reports the file it saved
        screen.pause().resume();
        waitFor(() -> activity.getDownloadedPath() != null);
        File saved = new File(activity.getDownloadedPath());
        // The saved file must hold exactly the bytes the server serves from the media folder.
        assertArrayEquals(Files.readAllBytes(new File(MEDIA, "wave-reactions.gif").toPath()), Files.readAllBytes(saved.toPath()));
        assertNotNull(shownText(activity.getWindow().getDecorView(), activity.getString(R.string.app_common_label_download_completed)));
        // The saved GIF is in the media store once.
        assertEquals(1, store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[]{saved.getAbsolutePath()}, null).getCount());

        // Position 3 must start a chooser whose wrapped intent carries the media URL as
        // EXTRA_TEXT.
        activity.onItemClick(3, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.onItemClick(1, null);
        // The editor may be started only after some queued work has run. peekNextStartedActivity
        // polls without removing the intent, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
