package com.obbemex.gifmaker.media;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Job 21: the share screen plays the GIF, saves it (delete appears) and starts a new GIF from its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void theGifPlaysIsSavedAndANewGifStartsFromTheDialog() throws Exception {
        File gif = FakeMediaStore.writeGif(new File(Environment.getExternalStorageDirectory(), "GifMaker"), "out.gif",
                16, 16, Color.RED, Color.BLUE);
        FakeMediaStore.register();
        MediaTests.startMain();
        final ShareActivity share = MediaTests.launch(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("intent_key_gif_path", gif.getPath()));
        MediaTests.waitUntil(() -> share.findViewById(R.id.gif_control).getVisibility() == View.INVISIBLE);

        assertEquals(View.GONE, share.findViewById(R.id.toolbar_delete).getVisibility());
        MediaTests.click(share, R.id.btnSaveGIF);
        assertEquals(View.VISIBLE, share.findViewById(R.id.toolbar_delete).getVisibility());

        MediaTests.click(share, R.id.toolbar_done);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) dialog.findViewById(R.id.new_imagetogif)).performClick();
        MediaTests.allowClicks();
        dialog.findViewById(R.id.confirm_btn).performClick();
        Intent next = MediaTests.waitForStart(share, GalleryActivity.class);
        assertEquals(1, next.getIntExtra("fragment_arg_media_type", -1));
    }
}
