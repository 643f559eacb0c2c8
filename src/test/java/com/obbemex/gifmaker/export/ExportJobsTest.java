/*
 * Drives four screens from their start under Robolectric with native graphics: the single-GIF
 * screen opened by a view intent or by path, the frame viewer reached through the gif-to-images
 * action, the share screen, and the editor's export dialog. Before each test, setUp registers the
 * fake media store, clears the file provider's cached roots, writes a three-frame 64x48 GIF into
 * Download and resets the editor mode. Screens are launched and waited on through ExportTests:
 * waitUntil runs the main looper while background decoding goes on, and waitForStart drains
 * started intents until the wanted class or action appears. The exporter's received parameters are
 * read by reflection.
 */
package com.obbemex.gifmaker.export;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.media.FakeMediaStore;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.external.export.GifExporter;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.imageviewer.ImageViewerActivity;
import com.obbemex.gifmaker.ui.share.ShareActivity;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifActivity;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static com.obbemex.gifmaker.export.ExportTests.idle;
import static com.obbemex.gifmaker.export.ExportTests.launch;
import static com.obbemex.gifmaker.export.ExportTests.waitForStart;
import static com.obbemex.gifmaker.export.ExportTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single GIF screen, the frame viewer, the share screen and the export, each from its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportJobsTest {
    /**
     * Written again before each test; the share test deletes it and checks that it is gone.
     */
    private File gif;

    @Before
    public void setUp() throws Exception {
        FakeMediaStore.register();
        // Cleared in every test because FileProvider keeps each authority's roots for the whole
        // process, while each test gets new folders.
        ExportTests.forgetProviderRoots();
        // Three colours give three frames, the count the tests expect in the editor's document and
        // in the viewer's grid.
        gif = ExportTests.writeGif(new File(Environment.getExternalStorageDirectory(), "Download"), "anim.gif",
                0xff0000, 0x00ff00, 0x0000ff);
        // EditorState is a shared singleton, so its mode is reset here rather than carried over
        // from an earlier test.
        EditorState.getInstance().resetMode();
    }

    /**
     * The gif_control view turning INVISIBLE is taken as the sign that the GIF has loaded.
     */
    private SingleGifActivity openSingle(Intent intent) throws Exception {
        final SingleGifActivity single = launch(SingleGifActivity.class, intent);
        waitUntil(() -> single.findViewById(R.id.gif_control).getVisibility() == View.INVISIBLE);
        return single;
    }

    @Test
    public void aViewedGifPlaysAndEditPutsItsFramesInTheEditor() throws Exception {
        // Opened as an outside app would, with ACTION_VIEW and a file Uri; the first action item
        // then starts the editor, whose document holds the 3 frames and source width 64, the GIF's
        // width.
        SingleGifActivity single = openSingle(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gif), "image/gif"));
        ((RecyclerView) single.findViewById(R.id.rvAction)).getChildAt(0).performClick();
        waitForStart(single, EditorActivity.class.getName());
        assertEquals(3, EditorState.getInstance().getDocument().getItemCount());
        assertEquals(64, EditorState.getInstance().getDocument().getSourceWidth());
    }

    @Test
    public void afterAnotherGifWasOpenedSavingStillOpensTheEditorWithItsFrames() throws Exception {
        // The first screen is paused while a second instance is launched with the same path, then
        // resumed, so its edit action runs after another GIF was opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleGifActivity.class).putExtra("INTENT_KEY_GIF_PATH", gif.getPath());
        ActivityController<SingleGifActivity> first = Robolectric.buildActivity(SingleGifActivity.class, intent).setup();
        first.pause();
        launch(SingleGifActivity.class, intent);
        first.resume();
        ((RecyclerView) first.get().findViewById(R.id.rvAction)).getChildAt(0).performClick();
        waitForStart(first.get(), EditorActivity.class.getName());

        // A GIF save after a frames save on the same presenter decodes into the document again.
        SingleGifPresenter presenter = FragmentFactory.getInstance().createSingleGifPresenter();
        // A second presenter from the factory, attached to the first screen, saves as frames and
        // then as a GIF.
        presenter.attachView(first.get());
        presenter.saveAsFrames();
        waitForStart(first.get(), EditorActivity.class.getName());
        // The document is emptied before saveAsGif, so the count of 3 afterwards can only come
        // from the GIF being decoded again.
        EditorState.getInstance().getDocument().clear();
        presenter.saveAsGif();
        waitForStart(first.get(), EditorActivity.class.getName());
        assertEquals(3, EditorState.getInstance().getDocument().getItemCount());
    }

    @Test
    public void gifToImagesShowsTheFramesAndDeletesOne() throws Exception {
        // fragment_arg_action 1 picks the gif-to-images action; its first item starts the image
        // viewer with the extracted frame paths in the "images" extra.
        SingleGifActivity single = openSingle(new Intent(RuntimeEnvironment.getApplication(), SingleGifActivity.class)
                .putExtra("INTENT_KEY_GIF_PATH", gif.getPath()).putExtra("fragment_arg_action", 1));
        ((RecyclerView) single.findViewById(R.id.rvAction)).getChildAt(0).performClick();
        Intent open = waitForStart(single, ImageViewerActivity.class.getName());
        ArrayList<String> frames = open.getStringArrayListExtra("images");
        assertEquals(3, frames.size());

        ImageViewerActivity viewer = launch(ImageViewerActivity.class, open);
        RecyclerView grid = viewer.findViewById(R.id.imageList);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping the second cell shows frames.get(1) in tvPath; done then deletes that file.
        grid.getChildAt(1).performClick();
        idle();
        assertEquals(frames.get(1), ((TextView) viewer.findViewById(R.id.tvPath)).getText().toString());
        viewer.findViewById(R.id.toolbar_done).performClick();
        idle();
        assertFalse(new File(frames.get(1)).exists());
        // Only the latest broadcast is checked: it must carry the deleted frame's file Uri.
        assertEquals(Uri.fromFile(new File(frames.get(1))), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getData());
        // After the deletion the grid holds 2 items and tvPath moves on to the next frame,
        // frames.get(2).
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(frames.get(2), ((TextView) viewer.findViewById(R.id.tvPath)).getText().toString());
    }

    @Test
    public void theShareScreenSavesStartsANewGifAndDeletes() throws Exception {
        final ShareActivity share = launch(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("intent_key_gif_path", gif.getPath()));
        waitUntil(() -> share.findViewById(R.id.gif_control).getVisibility() == View.INVISIBLE);
        // The delete action is hidden until the GIF has been saved.
        assertEquals(View.GONE, share.findViewById(R.id.toolbar_delete).getVisibility());
        share.findViewById(R.id.btnSaveGIF).performClick();
        idle();
        ExportTests.find(share.getWindow().getDecorView(), share.getString(R.string.app_common_label_open)).performClick();
        idle();
        // The Open action's intent has no component, so waitForStart matches it by its action.
        assertEquals(Intent.ACTION_VIEW, waitForStart(share, Intent.ACTION_VIEW).getAction());

        share.findViewById(R.id.toolbar_delete).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The dialog's positive button deletes the GIF file and finishes the share screen.
        assertFalse(gif.exists());
        assertTrue(share.isFinishing());

        // A fresh GIF is needed because the first one was just deleted.
        File other = ExportTests.writeGif(gif.getParentFile(), "other.gif", 0xffffff);
        ShareActivity next = launch(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("intent_key_gif_path", other.getPath()));
        next.findViewById(R.id.toolbar_done).performClick();
        idle();
        Dialog newGif = ShadowDialog.getLatestDialog();
        // In the new-GIF dialog, choosing boomerang and confirming starts the camera screen,
        // matched by class name.
        newGif.findViewById(R.id.new_boomerang).performClick();
        idle();
        newGif.findViewById(R.id.confirm_btn).performClick();
        idle();
        waitForStart(next, "com.obbemex.gifmaker.ui.camera.CameraActivity");
    }

    @Test
    public void theExportDialogHandsItsChoiceToTheExporter() throws Exception {
        SingleGifActivity single = openSingle(new Intent(RuntimeEnvironment.getApplication(), SingleGifActivity.class)
                .putExtra("INTENT_KEY_GIF_PATH", gif.getPath()));
        ((RecyclerView) single.findViewById(R.id.rvAction)).getChildAt(0).performClick();
        waitForStart(single, EditorActivity.class.getName());

        final EditorActivity editor = launch(EditorActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class));
        editor.findViewById(R.id.toolbar_done).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog first shows the document's full source size, 64x48.
        assertEquals("64x48", ((TextView) dialog.findViewById(R.id.export_resolution)).getText().toString());
        dialog.findViewById(R.id.quality_low).performClick();
        idle();
        ((SeekBar) dialog.findViewById(R.id.export_resolution_seekbar)).setProgress(40);
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
        // Confirming closes the settings dialog and leaves another dialog as the latest one
        // showing.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The exporter gets the choice on its background thread; the GL drawing of the frames after it needs a device.
        final Field exporter = EditorActivity.class.getDeclaredField("exporter");
        // Both fields are private, so they are opened by reflection; the wait below polls until
        // the background thread has set the parameters.
        exporter.setAccessible(true);
        final Field parameters = GifExporter.class.getDeclaredField("parameters");
        parameters.setAccessible(true);
        waitUntil(() -> parameters.get(exporter.get(editor)) != null);
        ExportParameter handed = (ExportParameter) parameters.get(exporter.get(editor));
        assertEquals(ExportParameter.Format.GIF, handed.getFormat());
        assertEquals(ExportParameter.Quality.LOW, handed.getQuality());
        assertEquals(32, handed.getWidth());
        assertEquals(24, handed.getHeight());
    }
}
