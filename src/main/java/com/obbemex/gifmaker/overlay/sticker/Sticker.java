package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obbemex.gifmaker.ui.editor.EditorState;

/**
 * One overlay item on the frames: its content is placed on the preview by a matrix (view pixels)
 * and shows from its start to its end frame, both included. The StickerView it is attached to
 * shows it on screen; drawFrame draws the same picture into the GL frame for preview and export.
 */
public abstract class Sticker {
    protected Context context;
    protected StickerView stickerView;
    private Matrix matrix = new Matrix();
    private String content;
    private int startFrame = 0;
    private int endFrame;
    private int frame;
    private int time;
    private boolean selected;
    private boolean editing;
    private boolean interactive = true;
    private boolean placed;
    private OnStickerRemovedListener removedListener;
    private StickerRenderer renderer;
    private Bitmap overlay;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * A new sticker spans every frame of the document.
     */
    public Sticker(Context context) {
        this.context = context;
        // Fixed when the sticker is built: a 10-frame document gives end frame 9. An empty
        // document gives -1, so the sticker shows on no frame until setEndFrame.
        this.endFrame = EditorState.getInstance().getDocument().getItemCount() - 1;
    }

    /**
     * The picture for the current time, in the sticker's own pixels; null while it has none.
     */
    protected abstract Bitmap getContentBitmap();

    public void setContent(String content) {
        this.content = content;
        update();
    }

    public String getContent() {
        return content;
    }

    public Matrix getMatrix() {
        // The live matrix, not a copy: changing it moves the sticker directly.
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // Copied so later changes to the caller's matrix don't move the sticker. It doesn't call
        // update, so call update after it for the GL overlay to follow.
        this.matrix = new Matrix(matrix);
    }

    public int getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
        update();
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
        update();
    }

    /**
     * The frame the preview or export shows now; a GIF sticker also takes it as its clock.
     */
    public void setFrame(int frame) {
        this.frame = frame;
        // Time is reset to the frame; a setTime after this gives a GIF sticker a different clock.
        this.time = frame;
        if (stickerView != null) {
            // postInvalidate, as this can be called off the UI thread.
            stickerView.postInvalidate();
        }
    }

    public int getFrame() {
        return frame;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public boolean isVisibleAt(int frame) {
        // Both ends are included; a start after the end shows on no frame.
        return frame >= startFrame && frame <= endFrame;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        update();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        update();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        update();
    }

    /**
     * A sticker that is neither being edited, selected nor interactive is not moved by touch.
     */
    public boolean isLocked() {
        // Locked only when all three flags are false.
        return !interactive && !editing && !selected;
    }

    public void setStickerListener(OnStickerRemovedListener listener) {
        this.removedListener = listener;
    }

    /**
     * Called by the view when the sticker is deleted from it.
     */
    void notifyRemoved() {
        if (removedListener != null) {
            removedListener.onStickerRemoved(this);
        }
    }

    public void attach(StickerView view) {
        this.stickerView = view;
        // place needs the view laid out and the content loaded; update retries it while either is
        // missing.
        place();
        update();
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    /**
     * The content size; 0 while there is none.
     */
    public int getWidth() {
        Bitmap content = getContentBitmap();
        return content == null ? 0 : content.getWidth();
    }

    public int getHeight() {
        Bitmap content = getContentBitmap();
        return content == null ? 0 : content.getHeight();
    }

    /**
     * The first time the sticker has both content and a laid-out view, it is centred at a third
     * of the view's width; a drawing, made at the preview's size, keeps its 1:1 place.
     */
    private void place() {
        // Retried on each update until view width and content size are both non-zero; runs once,
        // so later updates keep where the user moved the sticker.
        if (placed || stickerView == null || stickerView.getWidth() == 0 || getWidth() == 0) {
            return;
        }
        placed = true;
        if (this instanceof BitmapSticker) {
            return;
        }
        // E.g. a 900 px wide view and 600x300 content: scale = 900 / 3 / 600 = 0.5, so 300x150 px,
        // centred in the view.
        float scale = stickerView.getWidth() / 3f / Math.max(getWidth(), getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((stickerView.getWidth() - getWidth() * scale) / 2f,
                (stickerView.getHeight() - getHeight() * scale) / 2f);
    }

    /**
     * Takes a changed matrix, content or state into the view and the next GL frame.
     */
    public void update() {
        // Cleared under the lock because drawFrame reads and rebuilds the overlay on the GL
        // thread.
        synchronized (this) {
            overlay = null;
        }
        if (stickerView != null) {
            place();
            stickerView.postInvalidate();
        }
    }

    /**
     * The content's corners mapped through the matrix: left-top, right-top, right-bottom,
     * left-bottom.
     */
    public float[] getCorners() {
        float w = getWidth(), h = getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // mapPoints overwrites the array in place with the view positions.
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted, such as scale 0, counts as no hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The touch is mapped back into content pixels, so scale and rotation are respected by the
        // hit test.
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }

    /**
     * Draws the content for the current time into a canvas of view pixels.
     */
    public void draw(Canvas canvas) {
        Bitmap content = getContentBitmap();
        if (content != null && !content.isRecycled()) {
            canvas.drawBitmap(content, matrix, paint);
        }
    }

    /**
     * Draws the sticker into the GL frame when the current frame is in its range. The sticker is
     * drawn at view size and stretched over the frame, as the view covers the frame on screen.
     */
    public void drawFrame(float[] mvpMatrix, int textureId) {
        // Visibility follows frame, not time; nothing is drawn before the view has a size.
        if (!isVisibleAt(frame) || stickerView == null || stickerView.getWidth() == 0 || stickerView.getHeight() == 0) {
            return;
        }
        if (renderer == null) {
            renderer = new StickerRenderer(context);
        }
        Bitmap picture;
        synchronized (this) {
            // A GIF sticker is redrawn every frame since its picture changes with time; others
            // reuse the overlay until update clears it.
            if (overlay == null || this instanceof GifSticker) {
                overlay = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(overlay));
                renderer.setBitmap(overlay);
            }
            picture = overlay;
        }
        if (picture != null) {
            renderer.drawFrame(mvpMatrix, textureId);
        }
    }

    public interface OnStickerRemovedListener {
        void onStickerRemoved(Sticker sticker);
    }
}
