package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.imageviewer.ImageViewerActivity;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 20: a GIF opened for "GIF to images" writes its frames as files; the viewer shows them and deletes one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameViewerJobTest {

    @Test
    public void gifFramesAreWrittenShownAndDeleted() throws Exception {
        File gif = FakeMediaStore.writeGif(new File(Environment.getExternalStorageDirectory(), "Download"), "anim.gif",
                32, 24, Color.RED, Color.GREEN, Color.BLUE);
        MediaTests.startMain();
        // as the gallery opens it for the "GIF to images" quick tool
        final SingleGifActivity single = MediaTests.launch(SingleGifActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleGifActivity.class)
                        .putExtra("INTENT_KEY_GIF_PATH", gif.getPath()).putExtra("fragment_arg_action", 1));
        MediaTests.waitUntil(() -> single.findViewById(R.id.gif_control).getVisibility() == View.INVISIBLE);
        MediaTests.layout(single);
        ((RecyclerView) single.findViewById(R.id.rvAction)).getChildAt(0).performClick();
        Intent open = MediaTests.waitForStart(single, ImageViewerActivity.class);
        ArrayList<String> frames = open.getStringArrayListExtra("images");
        assertEquals(3, frames.size());
        assertTrue(new File(frames.get(0)).isFile());

        ImageViewerActivity viewer = MediaTests.launch(ImageViewerActivity.class, open);
        assertEquals(3, ((RecyclerView) viewer.findViewById(R.id.imageList)).getAdapter().getItemCount());
        assertEquals(frames.get(0), ((TextView) viewer.findViewById(R.id.tvPath)).getText().toString());
        MediaTests.click(viewer, R.id.toolbar_done);
        assertFalse(new File(frames.get(0)).exists());
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.imageList)).getAdapter().getItemCount());
        assertEquals(frames.get(1), ((TextView) viewer.findViewById(R.id.tvPath)).getText().toString());
    }
}
