/*
 * Covers the overlays the editor places over a document's frames: image, text and drawn stickers,
 * frame overlays, meme captions and the eraser, each checked for undo and redo through
 * TaskManager. Native graphics mode makes drawing into bitmaps produce real pixels, which the
 * drawing and frame-range tests read back. The touch helpers build MotionEvents and dispatch them
 * straight to views. solidSticker makes a one-colour bitmap sticker registered with
 * StickerManager, and the caller sets its matrix and frame range. Rule tests cover an unsized
 * meme, eraser stroke paints, a sticker's frame range and direct touch editing on the sticker
 * layer.
 */
package com.obbemex.gifmaker.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.customize.views.StrokeEditText;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.model.editor.EditorToolCatalog;
import com.obbemex.gifmaker.overlay.sticker.BitmapSticker;
import com.obbemex.gifmaker.overlay.sticker.ImageSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.StickerView;
import com.obbemex.gifmaker.overlay.sticker.TextSticker;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.fragment.erase.EraseFragment;
import com.obbemex.gifmaker.ui.editor.fragment.frame.FrameFragment;
import com.obbemex.gifmaker.ui.editor.fragment.meme.MemeFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.text.STextFormatFragment;
import com.obbemex.gifmedia.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.obbemex.gifmaker.editor.EditorTestSupport.click;
import static com.obbemex.gifmaker.editor.EditorTestSupport.idle;
import static com.obbemex.gifmaker.editor.EditorTestSupport.makeDocument;
import static com.obbemex.gifmaker.editor.EditorTestSupport.openEditor;
import static com.obbemex.gifmaker.editor.EditorTestSupport.openTool;
import static com.obbemex.gifmaker.editor.EditorTestSupport.preview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Stickers, drawings, frame overlays, meme text and the eraser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorOverlaysTest {

    /**
     * The sticker layer that sits inside the preview's gif view.
     */
    private static StickerView stickerView() {
        return preview().getGifView().getStickerView();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time and the meta state is 0. The event is recycled after
        // dispatch to return it to the MotionEvent pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sends a down, a move to the midpoint, a move to the end and an up. For example (2,2) to
     * (20,12) passes through (11,7), the pixel the drawing test reads later.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static BitmapSticker solidSticker(int color, int size) {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        BitmapSticker sticker = new BitmapSticker(MvpApp.getInstance());
        sticker.setBitmap(picture);
        StickerManager.getInstance().addSticker(sticker);
        return sticker;
    }

    /**
     * The picker's own path (tabs from the asset groups) is not driven here: this host's
     * AssetManager.list answers with nested paths, not a folder's children. The chosen sticker is
     * handed to the list as the picker's done does, from another panel.
     */
    @Test
    public void aChosenStickerIsPlacedListedAndDeletedWithUndo() {
        // With 4 frames, a new sticker spans frames 0 to 3, the whole document.
        makeDocument(4);
        openEditor();
        StickerFragment list = openTool(6);
        ImageSticker sticker = new ImageSticker(MvpApp.getInstance());
        sticker.setContent("stickers/shapes/star.png");
        StickerManager.getInstance().addSticker(sticker);
        assertTrue(sticker.getWidth() > 0);
        assertEquals(0, sticker.getStartFrame());
        assertEquals(3, sticker.getEndFrame());
        // The editor goes back to the tool strip before the sticker is handed to panel 6. idle
        // lets the posted fragment work run before the list is read.
        EditorController.getInstance().selectItem(EditorToolCatalog.TOOL_EDITOR);
        idle();
        EditorController.getInstance().updateItem(6, sticker);
        idle();
        android.support.v7.widget.RecyclerView rows = list.getView().findViewById(R.id.stickerRecycleView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(stickerView().getStickers().contains(sticker));

        // Clicking the sticker's row deletes it from the layer, and one undo puts it back.
        list.onItemClick(0, null);
        assertFalse(stickerView().getStickers().contains(sticker));
        TaskManager.getInstance().undo();
        assertTrue(stickerView().getStickers().contains(sticker));
    }

    @Test
    public void aTextStickerTakesItsTextFontAndColourAndTheColourIsUndoable() {
        makeDocument(3);
        openEditor();
        StickerFragment list = openTool(7);
        // The done button of tool 7 adds a default TextSticker reading "Input Text Here" and opens
        // the format panel with id 11.
        click(list.getView().findViewById(R.id.tvExpandDone));
        idle();
        STextFormatFragment format = (STextFormatFragment) EditorController.getInstance().getFragmentById(11);
        TextSticker sticker = (TextSticker) stickerView().getStickers().get(0);
        assertEquals("Input Text Here", sticker.getText());
        assertTrue(sticker.getWidth() > 0);

        SeekBar colour = format.getView().findViewById(R.id.colorPickerSeekbar);
        format.onStartTrackingTouch(colour);
        format.onColorChanged(colour, Color.RED, true);
        format.onStopTrackingTouch(colour);
        SeekBar alpha = format.getView().findViewById(R.id.transparentPicker);
        format.onStartTrackingTouch(alpha);
        format.onProgressChanged(alpha, 100, true);
        format.onStopTrackingTouch(alpha);
        // The colour drag and the alpha drag each make one step, and together they give alpha 100
        // on red. Undo removes the alpha, a second undo returns to the default white, and redo
        // gives red again.
        assertEquals(Color.argb(100, 255, 0, 0), sticker.getTextColor());

        TaskManager.getInstance().undo();
        assertEquals(Color.RED, sticker.getTextColor());
        TaskManager.getInstance().undo();
        assertEquals(Color.WHITE, sticker.getTextColor());
        TaskManager.getInstance().redo();
        assertEquals(Color.RED, sticker.getTextColor());

        // Another text sticker picked while a new one is open is kept when the panel is left.
        TextSticker other = new TextSticker(MvpApp.getInstance());
        StickerManager.getInstance().addSticker(other);
        // Selecting another text sticker while the new one is open, then saving, leaves that other
        // sticker on the layer.
        format.onStickerSelected(other);
        format.saveChanges2();
        assertTrue(stickerView().getStickers().contains(other));
    }

    @Test
    public void aDrawingBecomesABitmapStickerOverEveryFrame() {
        makeDocument(3);
        EditorActivity activity = openEditor();
        StickerFragment list = openTool(8);
        click(list.getView().findViewById(R.id.tvExpandDone));
        idle();
        // For tool 8 the drawing surface is the first child of the draw container.
        DrawingView drawing = (DrawingView) preview().getGifView().getDrawContainer().getChildAt(0);
        drawing.setColor(Color.BLUE);
        drag(drawing, 2, 2, 20, 12);
        assertEquals(1, drawing.getPaths().size());
        // Done turns the drawing into a BitmapSticker that ends on frame 2 of the 3 frames, and
        // removes the drawing view.
        click(activity.findViewById(R.id.toolbar_done));
        idle();
        Sticker sticker = stickerView().getStickers().get(0);
        assertTrue(sticker instanceof BitmapSticker);
        assertEquals(2, sticker.getEndFrame());
        assertEquals(0, preview().getGifView().getDrawContainer().getChildCount());
        // the stroke stays where it was drawn, on the sticker layer and in a frame's export overlay
        Bitmap layer = Bitmap.createBitmap(stickerView().getWidth(), stickerView().getHeight(), Bitmap.Config.ARGB_8888);
        stickerView().draw(new Canvas(layer));
        Bitmap overlay = Bitmap.createBitmap(stickerView().getWidth(), stickerView().getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(overlay));
        for (Bitmap picture : new Bitmap[]{layer, overlay}) {
            // (11,7) is the drag's midpoint, so it lies on the stroke. The layer's centre must
            // stay fully transparent, both on the sticker layer and in the sticker's own drawing.
            assertEquals(Color.BLUE, picture.getPixel(11, 7));
            assertEquals(0, Color.alpha(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));
        }
    }

    @Test
    public void aFrameOverlayIsShownAndUndone() {
        makeDocument(3);
        openEditor();
        FrameFragment frames = openTool(5);
        // Choosing frame item 1 shows frame_view with a drawable, and undo hides it again with
        // GONE.
        frames.onItemClick(1, null);
        ImageView frameView = preview().getView().findViewById(R.id.frame_view);
        assertEquals(View.VISIBLE, frameView.getVisibility());
        assertTrue(frameView.getDrawable() != null);
        TaskManager.getInstance().undo();
        assertEquals(View.GONE, frameView.getVisibility());
    }

    @Test
    public void memeTextIsEditedSizedAndUndone() {
        makeDocument(3);
        EditorActivity activity = openEditor();
        MemeFragment meme = openTool(17);
        StrokeEditText top = preview().getEditText(0);
        // Text typed into the preview's top edit text is mirrored into the panel's field. Each
        // press of the size-up control adds 5 to the text size.
        click(meme.getView().findViewById(R.id.edtTopText));
        top.setText("TOP");
        idle();
        android.widget.TextView label = meme.getView().findViewById(R.id.edtTopText);
        assertEquals("TOP", label.getText().toString());
        float size = top.getTextSize();
        click(meme.getView().findViewById(R.id.topTextSizeUp));
        assertEquals(size + 5, top.getTextSize(), 0.01f);
        assertTrue(preview().hasText());

        // Done commits the caption. Undo empties the top text and hasText turns false; redo
        // restores "TOP".
        click(activity.findViewById(R.id.toolbar_done));
        idle();
        TaskManager.getInstance().undo();
        assertEquals("", top.getText().toString());
        assertFalse(preview().hasText());
        TaskManager.getInstance().redo();
        assertEquals("TOP", top.getText().toString());
    }

    @Test
    public void theEraserBrushIsSizedAndItsStrokesUndoAndRedo() {
        makeDocument(3);
        EditorActivity activity = openEditor();
        // The toolbar undo and redo are gated behind this purchase, so it is marked first.
        PurchaseManager.getInstance().markPurchased("undo_redo");
        EraseFragment erase = openTool(19);
        DrawingView eraser = preview().getGifView().findViewById(R.id.eraser);
        SeekBar brush = erase.getView().findViewById(R.id.adjustseekbar);
        // Progress 100 gives a 110-pixel brush, both in the size preview view and as the stroke
        // width of the drawn path.
        erase.onProgressChanged(brush, 100, true);
        assertEquals(110, erase.getView().findViewById(R.id.drawMaxView).getLayoutParams().width);
        drag(eraser, 2, 2, 20, 12);
        assertEquals(1, eraser.getPaths().size());
        assertEquals(110f, eraser.getPaints().get(0).getStrokeWidth(), 0.01f);

        click(activity.findViewById(R.id.toolbar_undo));
        assertEquals(0, eraser.getPaths().size());
        click(activity.findViewById(R.id.toolbar_redo));
        assertEquals(1, eraser.getPaths().size());
    }

    /* Rules */

    @Test
    public void aMemeWithNoSizeYetCapturesNothing() {
        makeDocument(3);
        openEditor();
        // Before the meme has any size, captureMeme returns null.
        assertEquals(null, preview().captureMeme());
    }

    @Test
    public void everyStrokeDrawnWithTheEraserOnErases() {
        // A bare DrawingView with no layout is enough here. The second stroke's paint carries an
        // xfermode, so the eraser applies to strokes after the first one too.
        DrawingView drawing = new DrawingView(MvpApp.getInstance());
        drawing.enableEraser();
        drag(drawing, 2, 2, 20, 12);
        drag(drawing, 2, 2, 20, 12);
        assertTrue(drawing.getPaints().get(1).getXfermode() != null);
    }

    @Test
    public void aStickerShowsOnlyWithinItsFrameRange() {
        makeDocument(4);
        openEditor();
        BitmapSticker sticker = solidSticker(Color.RED, 10);
        sticker.setStartFrame(1);
        sticker.setEndFrame(2);
        sticker.setMatrix(new Matrix());
        StickerView view = stickerView();
        // The 10x10 red sticker at the identity matrix covers (5,5). It is drawn only on frames 1
        // and 2, and the pixel stays transparent (0) on frames 0 and 3.
        int[] expected = {0, Color.RED, Color.RED, 0};
        for (int frame = 0; frame < 4; frame++) {
            preview().seekToFrame(frame);
            Bitmap shot = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            assertEquals("frame " + frame, expected[frame], shot.getPixel(5, 5));
        }
    }

    @Test
    public void touchMovesScalesAndDeletesTheEditedStickerAndMovesAreUndoable() {
        makeDocument(3);
        openEditor();
        BitmapSticker sticker = solidSticker(Color.RED, 100);
        sticker.setMatrix(new Matrix());
        sticker.setEditing(true);
        StickerView view = stickerView();
        view.setStickerMode(4);

        // A drag from (50,50) to (70,60) moves the sticker by (20,10), so its top-left corner goes
        // from (0,0) to (20,10).
        drag(view, 50, 50, 70, 60);
        float[] moved = sticker.getCorners();
        assertEquals(20, moved[0], 0.01f);
        assertEquals(10, moved[1], 0.01f);

        // The bottom-right handle scales about the centre.
        drag(view, moved[4], moved[5], moved[4] + 20, moved[5] + 20);
        // The 100-pixel width grows past 110 after the handle drag.
        assertTrue(sticker.getCorners()[4] - sticker.getCorners()[0] > 110);

        // Undoing the scale restores the width of 100 at x 20. A second undo undoes the move back
        // to x 0, and redo returns to x 20.
        TaskManager.getInstance().undo();
        assertEquals(20, sticker.getCorners()[0], 0.01f);
        assertEquals(100, sticker.getCorners()[4] - sticker.getCorners()[0], 0.01f);
        TaskManager.getInstance().undo();
        assertEquals(0, sticker.getCorners()[0], 0.01f);
        TaskManager.getInstance().redo();
        assertEquals(20, sticker.getCorners()[0], 0.01f);

        // A sticker neither edited nor interactive stays put.
        sticker.setEditing(false);
        sticker.setInteractive(false);
        drag(view, 70, 60, 90, 60);
        assertEquals(20, sticker.getCorners()[0], 0.01f);

        // Selected, its top-left handle deletes it.
        sticker.setEditing(true);
        // A tap at (70,60) on the sticker selects it, then a press on its top-left corner at
        // (20,10) removes it from the layer.
        touch(view, MotionEvent.ACTION_DOWN, 70, 60);
        touch(view, MotionEvent.ACTION_UP, 70, 60);
        touch(view, MotionEvent.ACTION_DOWN, 20, 10);
        assertFalse(view.getStickers().contains(sticker));
    }
}
