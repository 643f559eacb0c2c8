/*
 * Runs the photo path end to end with native graphics, so bitmaps are decoded and scaled for real.
 * Two JPEGs in one camera folder are registered with a FakeMediaStore. The image-to-GIF tile opens
 * the gallery, one tap opens the album, both photos are picked, and Add starts the editor. The
 * editor's shared document must then hold both frames, sized to the landscape preset.
 */
package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Photo mode: main screen -> "image to GIF" -> album -> two photos -> Add -> editor with both frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobTest {

    @Test
    public void photosPickedFromAnAlbumBecomeTheEditorsFrames() throws Exception {
        // The store is registered before the main screen so the gallery's queries reach it.
        FakeMediaStore store = FakeMediaStore.register();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // An 800x600 red landscape photo; the blue one below is 600x800 portrait, added later.
        store.add(FakeMediaStore.writeJpeg(camera, "a.jpg", 800, 600, Color.RED), "image/jpeg", 1);
        store.add(FakeMediaStore.writeJpeg(camera, "b.jpg", 600, 800, Color.BLUE), "image/jpeg", 2);

        MainActivity main = MediaTests.startMain();
        Intent intent = MediaTests.openFeature(main, R.string.app_main_title_image_to_gif);
        final GalleryActivity gallery = MediaTests.launch(GalleryActivity.class, intent);
        final RecyclerView list = gallery.findViewById(R.id.rvMedia);
        // Both files share DCIM/Camera, so the album list holds exactly one row.
        MediaTests.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Layout is needed before the RecyclerView has child views to click.
        MediaTests.layout(gallery);
        // Tapping the album swaps the list from albums to that album's two photos.
        list.getChildAt(0).performClick();
        MediaTests.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        MediaTests.layout(gallery);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        MediaTests.click(gallery, R.id.tvExpandDone);
        // Add must lead to the editor; the document is read only after it has started.
        MediaTests.waitForStart(gallery, EditorActivity.class);

        MovieTimeline document = EditorState.getInstance().getDocument();
        assertEquals(2, document.getItemCount());
        // a portrait and a landscape photo: both go to the landscape preset, letterboxed
        Bitmap frame = MvpApp.getInstance().getImageLoader().getBitmap(document.getItem(1).getPath());
        assertEquals(640, frame.getWidth());
        assertEquals(360, frame.getHeight());
        // The 800x600 photo scaled to height 360 is 480 wide and centred in 640, so it covers
        // columns 80 to 560; the centre pixel is red.
        assertTrue(Color.red(frame.getPixel(320, 180)) > 200 && Color.blue(frame.getPixel(320, 180)) < 50);
        // Column 40 lies in the left band outside the photo, which must stay fully transparent.
        assertEquals(0, Color.alpha(frame.getPixel(40, 180)));
    }
}
