package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.main.MainActivity;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Jobs 14 (GIF mode) and 19: main -> GIF studio -> a GIF -> it plays -> Edit puts its frames in the editor. */
@RunWith(RobolectricTestRunner.class)
public class SingleGifJobTest {

    @Test
    public void aGifFromTheGalleryPlaysAndEditLoadsItsFrames() throws Exception {
        FakeMediaStore store = FakeMediaStore.register();
        File gif = FakeMediaStore.writeGif(new File(Environment.getExternalStorageDirectory(), "Download"), "anim.gif",
                32, 24, Color.RED, Color.GREEN, Color.BLUE);
        store.add(gif, "image/gif", 1);

        MainActivity main = MediaTests.startMain();
        GalleryActivity gallery = MediaTests.launch(GalleryActivity.class, MediaTests.openFeature(main, R.string.app_main_title_gif_studio));
        final RecyclerView list = gallery.findViewById(R.id.rvMedia);
        MediaTests.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        MediaTests.layout(gallery);
        final RecyclerView.Adapter albums = list.getAdapter();
        list.getChildAt(0).performClick();
        MediaTests.waitUntil(() -> list.getAdapter() != albums && list.getAdapter().getItemCount() == 1);
        MediaTests.layout(gallery);
        list.getChildAt(0).performClick();
        Intent open = MediaTests.waitForStart(gallery, SingleGifActivity.class);
        assertEquals(gif.getPath(), open.getStringExtra("INTENT_KEY_GIF_PATH"));

        final SingleGifActivity single = MediaTests.launch(SingleGifActivity.class, open);
        MediaTests.waitUntil(() -> single.findViewById(R.id.gif_control).getVisibility() == View.INVISIBLE);
        MediaTests.layout(single);
        ((RecyclerView) single.findViewById(R.id.rvAction)).getChildAt(0).performClick();
        MediaTests.waitForStart(single, EditorActivity.class);
        assertEquals(3, EditorState.getInstance().getDocument().getItemCount());
    }
}
