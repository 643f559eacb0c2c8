/*
 * Exercises the editor on documents made of generated frames. It covers opening on the tool strip,
 * seeking and playing the preview, and the manage, speed, rotate, reverse and crop tools. It also
 * checks the purchase gate in front of the toolbar's undo and redo. UI tests build a document with
 * makeDocument, open EditorActivity with openEditor, and reach a tool either by catalog index
 * through openTool or by tool type through clickTool. Edits are then undone and redone through the
 * TaskManager singleton. Rule tests check TaskManager's order and return values with a stub
 * handler, the two-frame minimum, the 1 to 60 speed range and the crop parameters for each ratio.
 */
package com.obbemex.gifmaker.editor;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.editor.EditorTool;
import com.obbemex.gifmaker.model.editor.EditorToolCatalog;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskHandler;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.crop.CropFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.manage.ManageFragment;
import com.obbemex.gifmaker.ui.editor.fragment.manage.MediaTypeDialog;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewFragment;
import com.obbemex.gifmaker.ui.editor.fragment.speed.SpeedFragment;
import com.obbemex.gifmaker.ui.editor.fragment.tool.ToolFragment;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.obbemex.gifmaker.editor.EditorTestSupport.frames;
import static com.obbemex.gifmaker.editor.EditorTestSupport.click;
import static com.obbemex.gifmaker.editor.EditorTestSupport.idle;
import static com.obbemex.gifmaker.editor.EditorTestSupport.makeDocument;
import static com.obbemex.gifmaker.editor.EditorTestSupport.openEditor;
import static com.obbemex.gifmaker.editor.EditorTestSupport.openTool;
import static com.obbemex.gifmaker.editor.EditorTestSupport.preview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor on a document's frames, the preview, the tool strip and the frame tools.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFramesTest {

    /**
     * Strip positions differ from tool types, so this clicks the position whose EditorTool has the
     * given type. It then idles the main looper so the resulting fragment change lands before any
     * assertion, and fails naming the type if no such tool exists.
     */
    private static void clickTool(int type) {
        ToolFragment tools = (ToolFragment) EditorController.getInstance().getFragmentById(EditorToolCatalog.TOOL_EDITOR);
        List<Object> items = EditorController.getInstance().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((EditorTool) items.get(i)).getType() == type) {
                tools.onItemClick(i, null);
                idle();
                return;
            }
        }
        throw new AssertionError("no tool " + type);
    }

    @Test
    public void editorOpensOnTheFramesPreviewSeeksPlaysAndToolsOpenAndLeave() throws Exception {
        MovieTimeline document = makeDocument(6);
        EditorActivity activity = openEditor();
        // The editor opens with the tool strip in the editor container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerEditor) instanceof ToolFragment);
        PreviewFragment preview = preview();
        View view = preview.getView();
        SeekBar seekBar = view.findViewById(R.id.gifSeekbar);
        // 6 frames at 15 fps last 400 ms; the middle of the bar is 200 ms, frame 3.
        preview.onProgressChanged(seekBar, 500, true);
        assertEquals(3, document.getDrawnFrame());
        // The time label reads formatTime(400), the full 400 ms length, not the 200 ms left after
        // the seek.
        assertEquals(AppConfig.formatTime(400), ((TextView) view.findViewById(R.id.tvRemainTime)).getText().toString());

        click(view.findViewById(R.id.gifBtnPlay));
        assertTrue(preview.isPlaying());
        // Polls for up to 3 seconds of wall time. Each pass lets real time and main-looper time
        // both move on, so playback driven by either can advance, and the loop stops as soon as
        // the drawn frame leaves 3.
        long end = System.currentTimeMillis() + 3000;
        while (document.getDrawnFrame() == 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue(document.getDrawnFrame() != 3);
        // A second play click toggles playback off.
        preview.onPlayClick();
        assertFalse(preview.isPlaying());

        // Tool type 3 opens SpeedFragment and sets the toolbar title to the speed description.
        clickTool(3);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerEditor) instanceof SpeedFragment);
        assertEquals(activity.getString(R.string.app_editor_tool_desc_speed),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The first back press returns to the tool strip, and the second finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerEditor) instanceof ToolFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manageShowsEveryFrameDeletesAddsThroughTheGalleryAndReorders() {
        makeDocument(5);
        EditorActivity activity = openEditor();
        ManageFragment manage = openTool(0);
        android.support.v7.widget.RecyclerView grid = manage.getView().findViewById(R.id.rvManage);
        assertEquals(5, grid.getAdapter().getItemCount());

        List<CachedImage> before = frames();
        // Clicking a frame in the grid deletes it: 5 frames become 4, and the one removed is the
        // frame that sat at position 1.
        manage.onItemClick(1, null);
        assertEquals(4, frames().size());
        assertFalse(frames().contains(before.get(1)));

        // Moving position 0 to 2 puts the first frame third. The editor's frame list must match
        // the document's visible items after the move.
        manage.onItemMoved(0, 2);
        assertEquals(before.get(0), frames().get(2));
        assertEquals(frames(), EditorState.getInstance().getDocument().getVisibleItems());

        // Choosing PHOTO starts the gallery for a result, with 1 as the media type extra.
        manage.onMediaTypeSelected(MediaTypeDialog.MediaType.PHOTO);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("fragment_arg_media_type", -1));

        // The frame limit is set to 4, which equals the 4 frames left after the delete. So adding
        // GIF frames starts no activity at all.
        MvpApp.getInstance().getPrefStore().putInt(AppConfig.getString(R.string.app_setting_pref_maxframes), 4);
        manage.onMediaTypeSelected(MediaTypeDialog.MediaType.GIF);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void speedSetsTheFrameRateAndThePreviewTimingFollows() {
        MovieTimeline document = makeDocument(6);
        openEditor();
        SpeedFragment speed = openTool(3);
        SeekBar bar = speed.getView().findViewById(R.id.skProgress);
        speed.onStartTrackingTouch(bar);
        speed.onProgressChanged(bar, 29, true);
        speed.onStopTrackingTouch(bar);
        // Progress 29 gives 30 fps, that is progress plus one, and a frame duration of 33 ms, 1000
        // / 30 in integer division.
        assertEquals(30, document.getFrameRate());
        assertEquals(33, document.getFrameDuration());
        // At 30 fps 6 frames last 200 ms: the middle of the bar is 100 ms, frame 3.
        preview().onProgressChanged(preview().getView().findViewById(R.id.gifSeekbar), 500, true);
        assertEquals(3, document.getDrawnFrame());
        // Only the speed drag counts as a step; the preview seek added none.
        assertEquals(1, TaskManager.getInstance().undoCount());
    }

    @Test
    public void rotateTurnsThePreviewAndTheExportByAQuarter() {
        MovieTimeline document = makeDocument(3);
        openEditor();
        // Tool type 15 rotates the document to -90, and one undo brings it back to 0.
        clickTool(15);
        // the 40x30 preview is laid out turned, higher than wide
        android.view.ViewGroup.LayoutParams shown = preview().getGifView().getStickerView().getLayoutParams();
        assertTrue(shown.height > shown.width);
        assertEquals(-90, document.getRotation());
        TaskManager.getInstance().undo();
        assertEquals(0, document.getRotation());
    }

    @Test
    public void reverseReversesTheFrameOrder() {
        makeDocument(4);
        openEditor();
        List<CachedImage> before = frames();
        // Tool type 9 reverses the frame order exactly.
        clickTool(9);
        List<CachedImage> reversed = new ArrayList<>(before);
        Collections.reverse(reversed);
        assertEquals(reversed, frames());

        // Reversing an empty timeline must not throw, and the timeline still accepts an item
        // afterwards.
        MovieTimeline empty = new MovieTimeline(15, 0);
        empty.reverse();
        empty.addItem(before.get(0));
        assertEquals(1, empty.getItemCount());
    }

    @Test
    public void undoAndRedoAreBehindTheUndoRedoPurchase() {
        makeDocument(4);
        EditorActivity activity = openEditor();
        List<CachedImage> before = frames();
        clickTool(9);

        // Without the purchase, undo opens the promo dialog. Its positive button does not grant
        // the purchase here, and the frames stay reversed.
        click(activity.findViewById(R.id.toolbar_undo));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPromoPositive));
        idle();
        assertFalse(PurchaseManager.getInstance().isPurchased("undo_redo"));
        assertFalse(before.equals(frames()));

        // Once the purchase is marked, the toolbar undo and redo act straight away.
        PurchaseManager.getInstance().markPurchased("undo_redo");
        click(activity.findViewById(R.id.toolbar_undo));
        assertEquals(before, frames());
        click(activity.findViewById(R.id.toolbar_redo));
        assertFalse(before.equals(frames()));
    }

    /* Rules */

    @Test
    public void taskManagerUndoesAndRedoesInOrderThroughTheHandlerContract() {
        // The recorded labels follow the calls the manager makes: onExecute when a task is undone
        // and onUndo when it is redone.
        final List<String> calls = new ArrayList<>();
        TaskHandler handler = new TaskHandler() {
            @Override
            public boolean onExecute(BaseTask task) {
                calls.add("undo " + task.toString());
                return true;
            }

            @Override
            public boolean onUndo(BaseTask task) {
                calls.add("redo " + task.toString());
                return true;
            }
        };
        TaskManager manager = TaskManager.getInstance();
        // The manager is a singleton, so it is cleared first to drop steps left by earlier tests.
        manager.clear();
        manager.addTask(new NamedTask("a", handler));
        manager.addTask(new NamedTask("b", handler));
        // undo returns the steps still left to undo: two tasks give 1, then 0.
        assertEquals(1, manager.undo());
        assertEquals(0, manager.undo());
        // redo returns the steps still left to redo. Redoing a leaves b, so it returns 1.
        assertEquals(1, manager.redo());
        // Adding a task empties the redo list, so the next redo calls nothing and returns 0. The
        // call log therefore ends after "redo a".
        manager.addTask(new NamedTask("c", handler));
        assertEquals(0, manager.redoCount());
        assertEquals(0, manager.redo());
        assertEquals("[undo b, undo a, redo a]", calls.toString());
    }

    @Test
    public void manageRefusesToDeleteBelowTwoFramesAndUndoesDeleteAndReorder() {
        makeDocument(3);
        openEditor();
        ManageFragment manage = openTool(0);
        List<CachedImage> before = frames();
        manage.onItemMoved(0, 2);
        TaskManager.getInstance().undo();
        assertEquals(before, frames());
        TaskManager.getInstance().redo();
        assertEquals(before.get(0), frames().get(2));
        TaskManager.getInstance().undo();

        // Deleting takes 3 frames to 2, and a second delete is refused at 2. One undo restores all
        // 3, so the refused delete left no step.
        manage.onItemClick(0, null);
        assertEquals(2, frames().size());
        manage.onItemClick(0, null);
        assertEquals(2, frames().size());
        TaskManager.getInstance().undo();
        assertEquals(before, frames());
    }

    @Test
    public void speedStaysWithinOneToSixtyAndUndoRestoresIt() {
        MovieTimeline document = makeDocument(3);
        openEditor();
        SpeedFragment speed = openTool(3);
        SeekBar bar = speed.getView().findViewById(R.id.skProgress);
        // A maximum of 59 with fps = progress + 1 bounds the speed to 1..60.
        assertEquals(59, bar.getMax());
        speed.onStartTrackingTouch(bar);
        speed.onProgressChanged(bar, 0, true);
        speed.onStopTrackingTouch(bar);
        assertEquals(1, document.getFrameRate());
        speed.onStartTrackingTouch(bar);
        speed.onProgressChanged(bar, 59, true);
        speed.onStopTrackingTouch(bar);
        assertEquals(60, document.getFrameRate());
        // The undos step back from 60 to 1, then to 15, the rate the document started at; redo
        // returns to 1.
        TaskManager.getInstance().undo();
        assertEquals(1, document.getFrameRate());
        TaskManager.getInstance().undo();
        assertEquals(15, document.getFrameRate());
        TaskManager.getInstance().redo();
        assertEquals(1, document.getFrameRate());
    }

    @Test
    public void eachRatioAndFlipGivesItsCropParametersAndUndoResetsThem() {
        MovieTimeline document = makeDocument(2);
        EditorActivity activity = openEditor();
        CropFragment crop = openTool(2);
        CropImageView cropView = (CropImageView) preview().getCropImageView();
        android.view.ViewGroup ratios = crop.getView().findViewById(R.id.layout_aspect_ratio);
        // 1:1, 3:4, custom (keeps the frame), 3:2, 16:9 on a 40x30 frame.
        int[][] sizes = {{30, 30}, {22, 30}, {22, 30}, {40, 27}, {40, 22}};
        for (int i = 0; i < sizes.length; i++) {
            click(ratios.getChildAt(i));
            android.graphics.Rect rect = cropView.getCropRect(null, null);
            // A delta of 1 absorbs rounding. For example 3:4 on a height of 30 gives a width of
            // 22.5, 3:2 on a width of 40 gives a height of 26.7, and 16:9 gives 22.5.
            assertEquals("ratio " + i, sizes[i][0], rect.width(), 1);
            assertEquals("ratio " + i, sizes[i][1], rect.height(), 1);
        }
        // Flipping vertically and then horizontally is committed with done, and the shader then
        // reads both texture coordinates mirrored.
        click(crop.getView().findViewById(R.id.flipY));
        assertTrue(cropView.isFlippedVertically());
        click(crop.getView().findViewById(R.id.flipX));
        click(activity.findViewById(R.id.toolbar_done));
        idle();
        assertTrue(ShaderBuilder.getInstance().buildShader(null).contains("vec2(1.0 - vTextureCoord.x, 1.0 - vTextureCoord.y)"));
        // The display size follows the last crop, 16:9, giving 40 by about 22.
        assertEquals(40, document.getDisplayWidth());
        assertEquals(22, document.getDisplayHeight(), 1);

        // One undo reverts both the flips and the crop, back to plain coordinates and 40x30.
        TaskManager.getInstance().undo();
        assertTrue(ShaderBuilder.getInstance().buildShader(null).contains("vec2(vTextureCoord.x, vTextureCoord.y)"));
        assertEquals(40, document.getDisplayWidth());
        assertEquals(30, document.getDisplayHeight());
    }

    /**
     * A minimal task whose toString label makes the handler's call log readable. It sets the
     * handler field inherited from BaseTask, through which the manager's calls reach the stub.
     */
    private static class NamedTask extends BaseTask {
        private final String name;

        NamedTask(String name, TaskHandler handler) {
            this.name = name;
            this.handler = handler;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
