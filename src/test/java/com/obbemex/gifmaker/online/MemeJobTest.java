/*
 * Runs the meme flow with native graphics against local stub services. The chooser first lists one
 * image from the fake media store, and its second tab lists four from the stubbed service. The
 * first of those is opened, top and bottom texts are typed, and the layout is checked so the texts
 * sit at the picture's edges. Done must then switch to the share fragment, whose MEME_PATH_KEY
 * argument names a PNG file.
 */
package com.obbemex.gifmaker.online;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.media.FakeMediaStore;
import com.obbemex.gifmaker.stub.services.ServicesServer;
import com.obbemex.gifmaker.ui.meme.MemeActivity;
import com.obbemex.gifmaker.ui.meme.fragment.share.MemeShareFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static com.obbemex.gifmaker.online.OnlineTestSupport.MEDIA;
import static com.obbemex.gifmaker.online.OnlineTestSupport.layOut;
import static com.obbemex.gifmaker.online.OnlineTestSupport.startServices;
import static com.obbemex.gifmaker.online.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a meme image, write the texts, save the PNG and reach the share step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemeJobTest {

    /**
     * Runs after each test whether it passed or failed, so the stub server is released before the
     * next test.
     */
    @After
    public void stopServices() {
        ServicesServer.stop();
    }

    @Test
    public void chooseEditSaveAndShareAMeme() throws Exception {
        startServices(MEDIA);
        FakeMediaStore store = FakeMediaStore.register();
        // A copy of a sample GIF under the app's cache directory is the single local image the
        // first list waits for.
        File mine = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.gif");
        Files.copy(new File(MEDIA, "jump-actions.gif").toPath(), mine.toPath());
        store.add(mine, "image/gif", 1);

        final MemeActivity activity = Robolectric.buildActivity(MemeActivity.class).setup().get();
        final RecyclerView memes = activity.findViewById(R.id.rvMeme);
        waitFor(() -> memes.getAdapter().getItemCount() == 1);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second tab must list four items. Layout is run afterwards so getChildAt(0) has a
        // view to click.
        waitFor(() -> memes.getAdapter().getItemCount() == 4);
        layOut(activity);
        memes.getChildAt(0).performClick();
        // The text fields exist only once the chosen image has opened, so the test waits for the
        // top field before reading it. The field starts empty.
        waitFor(() -> activity.findViewById(R.id.tvTopText) != null);
        EditText top = activity.findViewById(R.id.tvTopText);
        EditText bottom = activity.findViewById(R.id.tvBottomText);
        assertEquals("", top.getText().toString());
        top.setText("TOP");
        bottom.setText("BOTTOM");
        // Idling the main looper lets the text changes be handled before the tool panel and the
        // layout are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.toolContainer).isShown());
        // the texts stand at the picture's top and bottom, not over each other
        View picture = activity.findViewById(R.id.imgThumb);
        // The picture is more than twice a text's height, the top text starts at 0 and the bottom
        // text ends at the picture's height, so the two cannot overlap. Their container is as tall
        // as the picture.
        assertTrue(picture.getHeight() > 2 * top.getHeight());
        assertEquals(picture.getHeight(), ((View) top.getParent()).getHeight());
        assertEquals(0, top.getTop());
        assertEquals(picture.getHeight(), bottom.getBottom());

        activity.findViewById(R.id.toolbar_done).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.memeContainer) instanceof MemeShareFragment);
        Fragment share = activity.getSupportFragmentManager().findFragmentById(R.id.memeContainer);
        // The share fragment receives the saved file's path as an argument. The first two bytes
        // are checked against the start of the PNG file signature.
        byte[] png = Files.readAllBytes(new File(share.getArguments().getString("MEME_PATH_KEY")).toPath());
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
    }
}
