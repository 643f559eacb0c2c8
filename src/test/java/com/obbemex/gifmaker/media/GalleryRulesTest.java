/*
 * Tests the gallery's rules directly against a fresh FakeMediaStore for each test:
 * GalleryScanner's album and file listings, the selection limits of GalleryActivity, and the
 * frames GalleryPresenterImpl builds. image() writes a green JPEG, optionally tags an EXIF
 * orientation, and wraps it in a GifItem with its written size. process() attaches a view whose
 * getItems returns those items, starts processing, and waits for showEditor or onFramesAdded.
 * frame() reads the result from the app's image loader under the item's name, its path.
 */
package com.obbemex.gifmaker.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.model.gif.Album;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.gallery.GalleryPresenterImpl;
import com.obbemex.gifmaker.ui.gallery.GalleryView;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the gallery rests on: album and media listing, the selection cap, frame sizing and letterbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryRulesTest {
    private FakeMediaStore store;
    private Context context;
    private File root;
    private GalleryPresenterImpl<GalleryView> presenter;

    @Before
    public void setUp() throws Exception {
        // One presenter per test; process() reattaches it for each run.
        presenter = new GalleryPresenterImpl<>();
        // Each register builds a new empty database, so rows from earlier tests are gone.
        store = FakeMediaStore.register();
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void albumsGroupTheStoreByFolderPerMediaTypeNewestFirst() throws Exception {
        File camera = new File(root, "DCIM/Camera"), gifs = new File(root, "Download");
        // Dates 1 and 5 set the order: new.jpg is newest, so it must lead the album and be its
        // path.
        store.add(FakeMediaStore.writeJpeg(camera, "old.jpg", 10, 10, Color.RED), "image/jpeg", 1);
        store.add(FakeMediaStore.writeJpeg(camera, "new.jpg", 10, 10, Color.RED), "image/jpeg", 5);
        store.add(FakeMediaStore.writeGif(gifs, "a.gif", 4, 4, Color.RED), "image/gif", 3);
        // The clip is never written to disk; only its row exists, which is enough for the video
        // bucket listing.
        store.add(new File(new File(root, "Movies"), "clip.mp4"), "video/mp4", 2);

        List<Album> photos = GalleryScanner.listImageBuckets(context, GalleryScanner.externalImagesUri, GalleryScanner.imageProjectionExternal);
        // The GIF row is in the images table too, so Download is the second photo album beside
        // Camera.
        assertEquals(2, photos.size());
        assertEquals("Camera", photos.get(0).getName());
        // Camera counts both of its JPEGs.
        assertEquals(2, photos.get(0).getCount());
        assertEquals(new File(camera, "new.jpg").getPath(), photos.get(0).getPath());
        List<Album> gifAlbums = GalleryScanner.listGifBuckets(context, GalleryScanner.externalImagesUri, GalleryScanner.imageProjectionExternal);
        assertEquals(1, gifAlbums.size());
        // GIF albums are expected to carry type 2.
        assertEquals(2, gifAlbums.get(0).getType());
        // The video bucket takes its name from the clip's folder, "Movies".
        assertEquals("Movies", GalleryScanner.listVideoBuckets(context, GalleryScanner.externalVideosUri, GalleryScanner.videoProjectionExternal).get(0).getName());

        List<GifItem> items = GalleryScanner.listImagesInBucket(context, photos.get(0).getBucketId());
        // A GifItem's name holds the file path, and the newest photo comes first.
        assertEquals(new File(camera, "new.jpg").getPath(), items.get(0).getName());
        // Camera holds no GIF rows, so its bucket lists none.
        assertEquals(0, GalleryScanner.listGifsInBucket(context, photos.get(0).getBucketId()).size());

        // a GIF the app writes shows up in the GIF albums; removing its row drops it again
        File made = FakeMediaStore.writeGif(gifs, "made.gif", 4, 4, Color.BLUE);
        // addToMediaStore must add a row the GIF listing finds; Download then holds a.gif and
        // made.gif.
        GalleryScanner.addToMediaStore(context, made);
        assertEquals(2, GalleryScanner.listGifsInBucket(context, gifAlbums.get(0).getBucketId()).size());
        GalleryScanner.removeFromMediaStore(context, made);
        // After the row is removed, only a.gif is left among all GIF files.
        assertEquals(1, GalleryScanner.listAllGifFiles(context).size());
    }

    @Test
    public void selectionRefusesAnUnreadablePhotoAndStopsAtTheMaxFramesSetting() throws Exception {
        File camera = new File(root, "DCIM/Camera");
        for (int i = 0; i < 3; i++) {
            // Three readable 20x20 photos, with dates 0 to 2.
            store.add(FakeMediaStore.writeJpeg(camera, i + ".jpg", 20, 20, Color.RED), "image/jpeg", i);
        }
        File broken = new File(camera, "broken.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes());
        // Date 3 makes the broken file the newest, so it is the first row in the album.
        store.add(broken, "image/jpeg", 3);
        // maxframes is set to 2, below the three readable photos.
        MvpApp.getInstance().getPrefStore().putInt(context.getString(R.string.app_setting_pref_maxframes), 2);
        MediaTests.startMain();
        GalleryActivity gallery = MediaTests.launch(GalleryActivity.class,
                new Intent(context, GalleryActivity.class).putExtra("fragment_arg_media_type", 1));
        final RecyclerView list = gallery.findViewById(R.id.rvMedia);
        MediaTests.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        MediaTests.layout(gallery);
        list.getChildAt(0).performClick();
        // The album shows all four files, the unreadable one included.
        MediaTests.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        MediaTests.layout(gallery);
        list.getChildAt(0).performClick();
        // Tapping the broken photo selects nothing and shows the broken-image toast.
        assertEquals(0, gallery.getItems().size());
        assertEquals(context.getString(R.string.app_error_image_broken), ShadowToast.getTextOfLatestToast());
        for (int i = 1; i < 4; i++) {
            list.getChildAt(i).performClick();
        }
        // Three readable photos are tapped, but only 2 are kept, the maxframes value.
        assertEquals(2, gallery.getItems().size());
    }

    @Test
    public void framesTakeOneSizeCappedRotatedAndLetterboxed() throws Exception {
        File dir = new File(root, "DCIM/Camera");
        // same size: kept, capped at the max image size (480)
        GifItem a = image(dir, "a.jpg", 960, 480, 0);
        // Two 960x480 photos of one size keep their ratio and are scaled to the 480 cap: 480x240.
        process(a, image(dir, "b.jpg", 960, 480, 0));
        assertSize(frame(a), 480, 240);
        // an EXIF 90 degree photo is turned upright, so with a portrait photo both share its size
        GifItem c = image(dir, "c.jpg", 400, 300, ExifInterface.ORIENTATION_ROTATE_90);
        // c is stored as 400x300 with a 90 degree tag; turned upright it is 300x400, like d, and
        // under the cap.
        process(c, image(dir, "d.jpg", 300, 400, 0));
        assertSize(frame(c), 300, 400);
        // mixed sizes with no landscape photo: the portrait preset, the narrow photo letterboxed
        GifItem f = image(dir, "f.jpg", 100, 400, 0);
        // Neither 300x400 nor 100x400 is landscape, so both take the 360x640 portrait preset.
        process(image(dir, "e.jpg", 300, 400, 0), f);
        Bitmap mixed = frame(f);
        assertSize(mixed, 360, 640);
        assertTrue(Color.alpha(mixed.getPixel(180, 320)) == 255);
        // f scaled to height 640 is 160 wide, centred on columns 100 to 260: the centre is opaque
        // and column 5 is transparent.
        assertEquals(0, Color.alpha(mixed.getPixel(5, 320)));
    }

    @Test
    public void onlyTheGalleryWhoseAddWasPressedBuildsFrames() throws Exception {
        // An array lets the anonymous view count calls.
        final int[] asked = new int[1];
        // the presenter of a gallery that was opened and left (as a video gallery, with no selection)
        new GalleryPresenterImpl<GalleryView>().attachView(new GalleryView() {
            public void showProgress(int progress, int num, int total) {
            }

            public List<Object> getItems() {
                asked[0]++;
                return null;
            }

            public void showEditor() {
            }

            public void onFramesAdded() {
            }
        });
        process(image(new File(root, "DCIM/Camera"), "a.jpg", 40, 30, 0));
        // Running the test's presenter never asks the other presenter's view for items.
        assertEquals(0, asked[0]);
    }

    private GifItem image(File dir, String name, int width, int height, int orientation) throws Exception {
        File file = FakeMediaStore.writeJpeg(dir, name, width, height, Color.GREEN);
        // Orientation 0 writes no EXIF tag at all.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        GifItem item = new GifItem(1, file.getPath(), 0);
        // The size given is the stored, unrotated one, so for c the presenter has to apply the
        // EXIF turn itself.
        item.setDimensions(width, height);
        return item;
    }

    private static Bitmap frame(GifItem item) {
        return MvpApp.getInstance().getImageLoader().getBitmap(item.getName());
    }

    /** Runs the test's one gallery presenter over the items as the Add button does; each run starts a new load. */
    private void process(GifItem... items) throws Exception {
        // Each run starts from a reset editor mode rather than the one the previous run left.
        EditorState.getInstance().resetMode();
        // A mutable copy of the items is what getItems hands the presenter.
        final List<Object> selected = new ArrayList<Object>(java.util.Arrays.asList(items));
        // Either callback marks the run as finished.
        final boolean[] done = new boolean[1];
        presenter.attachView(new GalleryView() {
            public void showProgress(int progress, int num, int total) {
            }

            public List<Object> getItems() {
                return selected;
            }

            public void showEditor() {
                done[0] = true;
            }

            public void onFramesAdded() {
                done[0] = true;
            }
        });
        // Processing runs in the background; waitUntil pumps the main looper until a callback sets
        // the flag.
        presenter.startProcessing();
        MediaTests.waitUntil(() -> done[0]);
    }

    private static void assertSize(Bitmap bitmap, int width, int height) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }
}
