/*
 * Keeps an ordered list of stickers, draws those visible at their frame, and turns one- and
 * two-finger touches into matrix changes on one sticker. A down event first tests the selected
 * sticker's handles, then hit-tests from the topmost sticker down. The result stays in touched
 * until up or cancel, which reports the gesture as a scale-and-turn, a move or a tap, according to
 * flags set during moves. selected lasts across gestures and carries the border and handles, while
 * touched lasts only one gesture. Listeners are called through a fresh copy that also holds the
 * event listener.
 */
package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer over the preview. It shows the stickers of the current frame and lets the
 * mode's stickers be picked, dragged, and scaled and turned (two fingers, or the handle at the
 * bottom right); the selected sticker's top left handle deletes it and its top right handle
 * mirrors it; a tap on the sticker being edited ends the edit. Modes: 0 none, 1 image stickers, 2 text stickers, 3 GIF stickers, 4 only the
 * sticker being edited.
 */
public class StickerView extends View {
    /**
     * Drawn radius of a handle; a touch counts as a hit up to 1.5 times this, 36 units, from the
     * handle's centre.
     */
    private static final float HANDLE_RADIUS = 24f;
    /**
     * Drawing order: later entries are drawn over earlier ones and win hit tests.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerListener> listeners = new ArrayList<>();
    /**
     * Kept apart from listeners so that panels can register and unregister without dropping it;
     * listeners() adds it once.
     */
    private StickerListener eventListener;
    private int stickerMode = 0;
    private Sticker selected;
    private Sticker touched;
    /**
     * Per-gesture flags, reset on each down: moved is set once a drag passes the 2 px threshold,
     * scaled after any pinch or handle scale, and dragStarted once onStickerDragStart has fired.
     */
    private boolean moved, scaled, dragStarted;
    /**
     * True when the gesture began on the scale handle; moves then scale and turn about the
     * sticker's centre instead of dragging.
     */
    private boolean handleScaling;
    /**
     * Baselines for deltas: the last drag point, and the last finger distance and angle in
     * degrees.
     */
    private float lastX, lastY;
    private float lastDistance, lastAngle;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * A listener already registered is not added a second time, so it is never notified twice.
     */
    public void addStickerListener(StickerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStickerListener(StickerListener listener) {
        listeners.remove(listener);
    }

    /**
     * The one listener that hears every gesture, whatever panel is open (the undo recorder).
     */
    public void setStickerEventListener(StickerListener listener) {
        this.eventListener = listener;
    }

    /**
     * Mode 0 makes onTouchEvent return false, so touches pass through the layer; the current
     * selection is kept.
     */
    public void setStickerMode(int mode) {
        this.stickerMode = mode;
        invalidate();
    }

    /**
     * Returns the live list; changes made through it skip invalidate and the listener calls.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public void addSticker(Sticker sticker) {
        insertSticker(sticker, stickers.size());
    }

    /**
     * Puts the sticker at the index in the drawing order (later ones are drawn on top); an index
     * past the end appends it.
     */
    public void insertSticker(Sticker sticker, int index) {
        // A sticker already in the list is ignored, so there is no duplicate and no second
        // onStickerAdded.
        if (stickers.contains(sticker)) {
            return;
        }
        // Math.min turns any index past the end into an append; the index must not be negative, or
        // add throws.
        stickers.add(Math.min(index, stickers.size()), sticker);
        invalidate();
        for (StickerListener listener : listeners()) {
            listener.onStickerAdded(sticker);
        }
    }

    /**
     * Fires no listener callbacks and does not call notifyRemoved; deleteSticker adds both for the
     * delete handle.
     */
    public void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        if (selected == sticker) {
            selected = null;
        }
        invalidate();
    }

    /**
     * Takes every sticker's current state into the layer and the next GL frame.
     */
    public void refresh() {
        // Iterates a copy, so an update that adds or removes stickers does not disturb the loop.
        for (Sticker sticker : new ArrayList<>(stickers)) {
            sticker.update();
        }
        invalidate();
    }

    private List<StickerListener> listeners() {
        // A fresh copy each time lets a callback add or remove listeners while others are still
        // being notified.
        List<StickerListener> all = new ArrayList<>(listeners);
        if (eventListener != null && !all.contains(eventListener)) {
            all.add(eventListener);
        }
        return all;
    }

    /**
     * Whether the mode lets this sticker be touched.
     */
    boolean acceptsTouch(Sticker sticker) {
        switch (stickerMode) {
            case 1:
                return sticker instanceof ImageSticker;
            case 2:
                return sticker instanceof TextSticker;
            case 3:
                return sticker instanceof GifSticker;
            case 4:
                // Mode 4 accepts any sticker flagged as editing or selected, whatever its type.
                return sticker.isEditing() || sticker.isSelected();
            default:
                return false;
        }
    }

    private Sticker findSticker(float x, float y) {
        // Walks from the end so the topmost sticker under the point wins; stickers that are hidden
        // or rejected by the mode are passed over even when they lie on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isVisibleAt(sticker.getFrame()) && acceptsTouch(sticker) && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private static boolean near(float x, float y, float px, float py) {
        // Compares the distance with 1.5 * 24 = 36; for example, a touch 30 across and 20 down
        // from a handle is about 36.06 away and misses.
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisibleAt(sticker.getFrame())) {
                sticker.draw(canvas);
            }
        }
        // Only a selected, still-listed, unlocked sticker gets the frame. Corners are read as x,y
        // pairs, and each is joined to the next, the last wrapping to the first; corners 0, 1 and
        // 2 get the delete, flip and scale handles that onDown tests.
        if (selected != null && stickers.contains(selected) && !selected.isLocked()) {
            float[] c = selected.getCorners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, handlePaint);
            canvas.drawCircle(c[2], c[3], HANDLE_RADIUS, handlePaint);
            canvas.drawCircle(c[4], c[5], HANDLE_RADIUS, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerMode == 0) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the pinch baselines when a second finger lands, so the first two-finger
                // move scales against this distance rather than a stale one.
                if (touched != null && event.getPointerCount() >= 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp();
                return true;
            default:
                return true;
        }
    }

    private boolean onDown(float x, float y) {
        moved = scaled = dragStarted = handleScaling = false;
        lastX = x;
        lastY = y;
        // Handles are tested before any hit test, in the order delete, flip, scale, so where
        // handles overlap the earlier one wins; they respond even when the mode would reject the
        // sticker.
        if (selected != null && stickers.contains(selected) && !selected.isLocked()) {
            float[] c = selected.getCorners();
            if (near(x, y, c[0], c[1])) {
                // Delete and flip complete on the down itself and skip selection.
                deleteSticker(selected);
                return true;
            }
            if (near(x, y, c[2], c[3])) {
                flipSticker(selected);
                return true;
            }
            if (near(x, y, c[4], c[5])) {
                touched = selected;
                handleScaling = true;
                notifyTouchDown(touched);
                // Handle baselines are measured from the sticker's centre, the midpoint of the
                // diagonal from corner 0 to corner 2.
                lastDistance = (float) Math.hypot(x - centerX(touched), y - centerY(touched));
                lastAngle = (float) Math.toDegrees(Math.atan2(y - centerY(touched), x - centerX(touched)));
                return true;
            }
        }
        touched = findSticker(x, y);
        // A touch on empty space clears the selection and tells each listener that the old sticker
        // was deselected and that nothing is selected now.
        if (touched == null) {
            if (selected != null) {
                Sticker previous = selected;
                selected = null;
                invalidate();
                for (StickerListener listener : listeners()) {
                    listener.onStickerDeselected(previous);
                    listener.onStickerSelected(null);
                }
            }
            return true;
        }
        notifyTouchDown(touched);
        // Touching the sticker that is already selected sends no second onStickerSelected, though
        // onStickerTouchDown fires on every down.
        if (selected != touched) {
            selected = touched;
            invalidate();
            for (StickerListener listener : listeners()) {
                listener.onStickerSelected(touched);
            }
        }
        return true;
    }

    private void notifyTouchDown(Sticker sticker) {
        for (StickerListener listener : listeners()) {
            listener.onStickerTouchDown(sticker);
        }
    }

    private void onMove(MotionEvent event) {
        if (touched == null || touched.isLocked() || !stickers.contains(touched)) {
            return;
        }
        // Works on a copy of the sticker's matrix and stores it back with setMatrix at the end.
        Matrix matrix = new Matrix(touched.getMatrix());
        if (handleScaling) {
            float cx = centerX(touched), cy = centerY(touched);
            float distance = (float) Math.hypot(event.getX() - cx, event.getY() - cy);
            float angle = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx));
            // The scale is the ratio of the new distance to the last one; for example, a finger
            // going from 100 to 150 away from the centre scales by 1.5. A zero baseline skips
            // scaling, to avoid dividing by zero, but the turn still applies.
            if (lastDistance > 0) {
                matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
            }
            // When atan2 wraps past ±180 degrees, the difference jumps by 360 (179 to -179 gives
            // -358), which is the same 2 degree turn.
            matrix.postRotate(angle - lastAngle, cx, cy);
            lastDistance = distance;
            lastAngle = angle;
            scaled = true;
        } else if (event.getPointerCount() >= 2) {
            float distance = distance(event);
            float angle = angle(event);
            // Only pointers 0 and 1 count; the pivot is their midpoint, and further fingers are
            // ignored.
            float cx = (event.getX(0) + event.getX(1)) / 2f, cy = (event.getY(0) + event.getY(1)) / 2f;
            if (lastDistance > 0) {
                matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
            }
            matrix.postRotate(angle - lastAngle, cx, cy);
            lastDistance = distance;
            lastAngle = angle;
            scaled = true;
        } else {
            float dx = event.getX() - lastX, dy = event.getY() - lastY;
            // Until a drag begins, moves under 2 px are ignored so that a slightly shaky tap still
            // counts as a tap. lastX and lastY are not updated here, so the threshold is measured
            // from the down point.
            if (!moved && Math.hypot(dx, dy) < 2) {
                return;
            }
            matrix.postTranslate(dx, dy);
            lastX = event.getX();
            lastY = event.getY();
            // onStickerDragStart fires once per gesture, on the first move that passes the
            // threshold.
            if (!dragStarted) {
                dragStarted = true;
                for (StickerListener listener : listeners()) {
                    listener.onStickerDragStart(touched);
                }
            }
            moved = true;
        }
        touched.setMatrix(matrix);
        touched.update();
    }

    /**
     * Reports one outcome per gesture, with scaling taking precedence over moving and moving over
     * tapping; a gesture that both dragged and scaled is reported only as a scale.
     */
    private void onUp() {
        Sticker sticker = touched;
        touched = null;
        if (sticker == null) {
            return;
        }
        for (StickerListener listener : listeners()) {
            if (scaled) {
                listener.onStickerScaleFinished(sticker);
                listener.onStickerRotated(sticker);
            } else if (moved) {
                listener.onStickerMoveFinished(sticker);
            } else {
                // A tap sends both onStickerClicked and onStickerTapped, in that order.
                listener.onStickerClicked(sticker);
                listener.onStickerTapped(sticker);
                // A tap on the sticker being placed ends its placement.
                if (sticker.isEditing()) {
                    listener.onStickerDone(sticker);
                }
            }
        }
    }

    private void deleteSticker(Sticker sticker) {
        // Removed first, so the layer no longer holds the sticker when onStickerDeleted runs;
        // notifyRemoved comes last.
        removeSticker(sticker);
        for (StickerListener listener : listeners()) {
            listener.onStickerDeleted(sticker);
        }
        sticker.notifyRemoved();
    }

    /**
     * Mirrors the sticker left to right about its centre.
     */
    private void flipSticker(Sticker sticker) {
        Matrix matrix = new Matrix(sticker.getMatrix());
        // preScale works in the sticker's own coordinates, so the mirror line is the vertical
        // centre of its content before the current transform; for example, width 200 mirrors about
        // x = 100.
        matrix.preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        sticker.setMatrix(matrix);
        sticker.update();
        for (StickerListener listener : listeners()) {
            listener.onStickerFlipped(sticker);
        }
    }

    /**
     * The centre is the midpoint of the diagonal from corner 0 to corner 2, which holds under any
     * rotation or scale.
     */
    private static float centerX(Sticker sticker) {
        float[] c = sticker.getCorners();
        return (c[0] + c[4]) / 2f;
    }

    private static float centerY(Sticker sticker) {
        float[] c = sticker.getCorners();
        return (c[1] + c[5]) / 2f;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Everything the sticker panels hear from the layer; each panel overrides what it needs.
     */
    public interface StickerListener {
        default void onStickerAdded(Sticker sticker) {
        }

        default void onStickerTouchDown(Sticker sticker) {
        }

        default void onStickerSelected(Sticker sticker) {
        }

        default void onStickerDeselected(Sticker sticker) {
        }

        default void onStickerClicked(Sticker sticker) {
        }

        default void onStickerTapped(Sticker sticker) {
        }

        default void onStickerDragStart(Sticker sticker) {
        }

        default void onStickerMoveFinished(Sticker sticker) {
        }

        default void onStickerScaleFinished(Sticker sticker) {
        }

        default void onStickerRotated(Sticker sticker) {
        }

        default void onStickerFlipped(Sticker sticker) {
        }

        default void onStickerDeleted(Sticker sticker) {
        }

        default void onStickerDone(Sticker sticker) {
        }

        default void onStickerCntrClick(Sticker sticker) {
        }

        default void onStickerClipped(Sticker sticker) {
        }

        default void onStickerLayerChanged(Sticker sticker) {
        }
    }
}
