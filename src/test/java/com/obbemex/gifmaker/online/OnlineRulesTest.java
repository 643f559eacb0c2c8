/*
 * Tests the online features against local stub servers. It covers GIF list paging and its recovery
 * after a failed page, choosing a search suggestion, the empty, download-failed and load-failed
 * states, HTTP error statuses, the meme chooser's page offsets, and upload results. Each test
 * starts ServicesServer with a media folder and @After stops it. A test that must bring the
 * service back keeps the port that start returned. MemePages and Result record what a view or a
 * Retrofit callback receives and turn any error into a test failure.
 */
package com.obbemex.gifmaker.online;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.imgbb.ImgbbResponse;
import com.obbemex.gifmaker.model.media.MediaSource;
import com.obbemex.gifmaker.model.search.GifFormats;
import com.obbemex.gifmaker.stub.services.ServicesServer;
import com.obbemex.gifmaker.ui.meme.fragment.choose.MemeChoosePresenterImpl;
import com.obbemex.gifmaker.ui.meme.fragment.choose.MemeChooseView;
import com.obbemex.gifmaker.ui.share.ShareActivity;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailActivity;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorActivity;
import com.obbemex.gifmaker.ui.tenor.activity.search.TenorSearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.obbemex.gifmaker.online.OnlineTestSupport.MEDIA;
import static com.obbemex.gifmaker.online.OnlineTestSupport.fetch;
import static com.obbemex.gifmaker.online.OnlineTestSupport.layOut;
import static com.obbemex.gifmaker.online.OnlineTestSupport.shownText;
import static com.obbemex.gifmaker.online.OnlineTestSupport.startServices;
import static com.obbemex.gifmaker.online.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the online jobs rest on: paging, suggestion choice, empty and error answers, upload results. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRulesTest {

    /**
     * Stops the stub server even when a test fails before reaching its own stop call.
     */
    @After
    public void stopServices() {
        ServicesServer.stop();
    }

    /**
     * Reads the GIF URL of the adapter item at a position. An item that is not GifFormats throws
     * ClassCastException.
     */
    static String url(SimpleListAdapter adapter, int position) {
        return ((GifFormats) adapter.getItems().get(position)).getGif().getUrl();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPositionAndKeepsPagingAfterAFailedPage() throws Exception {
        // With 120 GIFs the first page holds 50, and scrolling to the end must bring the total to
        // 100. Index 49 must be gif-049 and index 50 gif-050, so nothing is skipped or repeated
        // where the two pages meet.
        File media = OnlineTestSupport.mediaWithGifs(120);
        int port = ServicesServer.start(media);
        final TenorActivity activity = Robolectric.buildActivity(TenorActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rvContent);
        final SimpleListAdapter adapter = (SimpleListAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 50);
        layOut(activity);
        // A scroll far larger than the content reaches the end from any position, which is what
        // must trigger the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> adapter.getItemCount() == 100);
        assertTrue(url(adapter, 49).endsWith("/gif-049.gif"));
        assertTrue(url(adapter, 50).endsWith("/gif-050.gif"));

        // The next page fails while the service is away; its retry reloads, and paging goes on.
        ServicesServer.stop();
        layOut(activity);
        list.scrollBy(0, 100000);
        final String tryAgain = activity.getString(R.string.app_common_label_try_again);
        waitFor(() -> shownText(activity.getWindow().getDecorView(), tryAgain) != null);
        // The service comes back on its earlier port before retry is tapped. Retry reloads from
        // the first page, so the count must be 50 again before a further scroll reaches 100.
        ServicesServer.start(media, port);
        shownText(activity.getWindow().getDecorView(), tryAgain).performClick();
        waitFor(() -> adapter.getItemCount() == 50 && list.isShown());
        layOut(activity);
        list.scrollBy(0, 100000);
        waitFor(() -> adapter.getItemCount() == 100);
    }

    @Test
    public void aTappedSuggestionIsTheTermThatIsSearched() throws Exception {
        startServices(MEDIA);
        TenorActivity activity = Robolectric.buildActivity(TenorActivity.class).setup().get();
        final SearchView search = activity.findViewById(R.id.searchGif);
        // Typing a without submitting requests suggestions. The cursor is read only once it has
        // been set.
        search.setQuery("a", false);
        waitFor(() -> search.getSuggestionsAdapter().getCursor() != null);
        Cursor terms = search.getSuggestionsAdapter().getCursor();
        // Terms are the names' words and phrases holding "a", in order: actions, animals, cat, ...
        assertEquals(14, terms.getCount());

        // Position 2 is cat in the ordered terms. Tapping it must open the search screen with
        // exactly that term as the query extra.
        activity.onSuggestionClick(2);
        Intent searched = shadowOf(activity).getNextStartedActivity();
        assertEquals(TenorSearchActivity.class.getName(), searched.getComponent().getClassName());
        assertEquals("cat", searched.getStringExtra("intent_key_search_query"));
    }

    @Test
    public void emptyAndFailedAnswersShowTheirStates() throws Exception {
        startServices(MEDIA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenorSearchActivity.class)
                .putExtra("intent_key_search_query", "zebra");
        final TenorSearchActivity search = Robolectric.buildActivity(TenorSearchActivity.class, intent).setup().get();
        final String empty = search.getString(R.string.app_giphy_empty_text);
        // zebra must produce the empty-state text rather than a list or an error.
        waitFor(() -> shownText(search.getWindow().getDecorView(), empty) != null);

        // A download that the service answers with "not found" closes the Edit's dialogs.
        String missing = System.getProperty("gifmaker.tenor.url") + "media/missing.gif";
        // The media URL points at a file the service answers with not found. Clicking item 1 must
        // end with the download-failed text shown and every dialog shown so far closed.
        intent = new Intent(RuntimeEnvironment.getApplication(), TenorDetailActivity.class)
                .putExtra("intent_tenor_media_url", missing).putExtra("intent_tenor_preview_url", missing);
        final TenorDetailActivity detail = Robolectric.buildActivity(TenorDetailActivity.class, intent).setup().get();
        detail.onItemClick(1, null);
        final String failed = detail.getString(R.string.app_common_label_download_failed);
        waitFor(() -> shownText(detail.getWindow().getDecorView(), failed) != null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // With the service stopped, a new query cannot connect and must show the load-failed text.
        ServicesServer.stop();
        search.onQueryTextSubmit("cat");
        final String loadFailed = search.getString(R.string.app_giphy_load_failed_text);
        waitFor(() -> shownText(search.getWindow().getDecorView(), loadFailed) != null);
    }

    @Test
    public void aSearchOrAPageThatTheServiceAnswersWithAnErrorStatusShowsTheFailedState() throws Exception {
        // 60 GIFs fill the first page of 50 and leave more to page into.
        int port = ServicesServer.start(OnlineTestSupport.mediaWithGifs(60));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenorSearchActivity.class)
                .putExtra("intent_key_search_query", "gif");
        final TenorSearchActivity search = Robolectric.buildActivity(TenorSearchActivity.class, intent).setup().get();
        final RecyclerView list = search.findViewById(R.id.rvContent);
        waitFor(() -> list.getAdapter().getItemCount() == 50);
        ServicesServer.stop();
        // A server on the same loopback port answers every path with status 500 and no body. Both
        // the next page and a fresh search therefore get an error status rather than a connection
        // failure, and each must show the load-failed text.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        final String loadFailed = search.getString(R.string.app_giphy_load_failed_text);
        layOut(search);
        list.scrollBy(0, 100000);
        waitFor(() -> shownText(search.getWindow().getDecorView(), loadFailed) != null);
        search.onQueryTextSubmit("gif");
        waitFor(() -> shownText(search.getWindow().getDecorView(), loadFailed) != null);
        // This server was created here rather than through ServicesServer, so it is stopped here
        // with no delay.
        failing.stop(0);
    }

    /** Records what the meme chooser's presenter hands its view. */
    static class MemePages implements MemeChooseView {
        /**
         * One entry per onMemesLoaded call, in arrival order: a copy of that page's items and its
         * offset.
         */
        final List<List<Object>> pages = new ArrayList<>();
        final List<Integer> offsets = new ArrayList<>();

        @Override
        public void onMemesLoaded(List<Object> memes, int pageOffset) {
            // Copied so that later changes to the list the presenter passed cannot alter what was
            // recorded.
            pages.add(new ArrayList<>(memes));
            offsets.add(pageOffset);
        }

        @Override
        public void onError(Throwable throwable) {
            // Any error from the presenter fails the test at once.
            throw new AssertionError(throwable);
        }
    }

    @Test
    public void memePagesCountUpAndRestartOnReset() throws Exception {
        // 25 copies of one image, with modification times rising with the index, so meme-24 is the
        // newest.
        File dir = Files.createTempDirectory("memes").toFile();
        for (int i = 0; i < 25; i++) {
            File meme = new File(dir, String.format("meme-%02d.png", i));
            Files.copy(new File(MEDIA, "red-circle.png").toPath(), meme.toPath());
            meme.setLastModified(1000000L * (i + 1));
        }
        startServices(dir);
        final MemePages view = new MemePages();
        MemeChoosePresenterImpl<MemeChooseView> presenter = new MemeChoosePresenterImpl<>();
        presenter.attachView(view);

        // Each load waits for its page before the next starts. The offsets must be 0 then 1,
        // holding 20 and 5 of the 25 images. After resetPages the next load is offset 0 with 20
        // again.
        presenter.loadNew();
        waitFor(() -> view.pages.size() == 1);
        presenter.loadNew();
        waitFor(() -> view.pages.size() == 2);
        presenter.resetPages();
        presenter.loadNew();
        waitFor(() -> view.pages.size() == 3);

        assertEquals(Arrays.asList(0, 1, 0), view.offsets);
        assertEquals(Arrays.asList(20, 5, 20), Arrays.asList(view.pages.get(0).size(), view.pages.get(1).size(), view.pages.get(2).size()));
        // Newest first; the image address points at this machine's meme image host.
        MediaSource newest = (MediaSource) view.pages.get(0).get(0);
        assertTrue(newest.getPath(), newest.getPath().endsWith("/img/images/meme-24.png"));
        // Fetching the URL must return the exact bytes of meme-24.png.
        assertArrayEquals(Files.readAllBytes(new File(dir, "meme-24.png").toPath()), fetch(newest.getPath()));
    }

    /**
     * Keeps the Retrofit response. A transport failure reaches onFailure and fails the test, while
     * an HTTP error status still arrives through onResponse, which is how the refused upload below
     * is observed.
     */
    static class Result<T> implements Callback<T> {
        Response<T> response;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            this.response = response;
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            throw new AssertionError(t);
        }
    }

    @Test
    public void anUploadThatTheHostRefusesIsReportedAndGifyuReturnsItsLink() throws Exception {
        startServices(MEDIA);
        // An empty temp file is the upload the host refuses. The share screen must then show the
        // failed text and a retry action.
        File empty = File.createTempFile("empty", ".gif");
        final ShareActivity share = ShareUploadJobTest.open(empty);
        ShareUploadJobTest.tapImgur(share);
        final String failed = share.getString(R.string.app_share_upload_failed);
        waitFor(() -> shownText(share.getWindow().getDecorView(), failed) != null);
        assertNotNull(shownText(share.getWindow().getDecorView(), share.getString(R.string.app_common_label_retry)));

        File gif = new File(MEDIA, "dance-music.gif");
        final Result<ImgbbResponse> gifyu = new Result<>();
        // uploadGifyu with a real GIF must answer status code 200, and its image URL must serve
        // bytes equal to the file's.
        MvpApp.getInstance().getGifApi().uploadGifyu(gif.getPath(), gifyu);
        waitFor(() -> gifyu.response != null);
        assertEquals(200, gifyu.response.body().getStatusCode());
        assertArrayEquals(Files.readAllBytes(gif.toPath()), fetch(gifyu.response.body().getImage().getUrl()));

        final Result<ImgbbResponse> refused = new Result<>();
        // The same call with the empty file still gets a response, but one that is not successful.
        MvpApp.getInstance().getGifApi().uploadGifyu(empty.getPath(), refused);
        waitFor(() -> refused.response != null);
        assertFalse(refused.response.isSuccessful());
    }
}
