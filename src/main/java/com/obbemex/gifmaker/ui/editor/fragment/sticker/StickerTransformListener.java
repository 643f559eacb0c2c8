/*
 * Turns each drag or pinch on a sticker into one undoable StickerMatrixTask. onStickerTouchDown
 * snapshots the matrix of an unlocked sticker. When a move or scale on that same sticker finishes
 * with a different matrix, a task holding the new matrix and the snapshot is recorded. One shared
 * instance keeps the sticker and snapshot between these calls, and rotation and flip events record
 * nothing here.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker;

import android.graphics.Matrix;

import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.StickerView;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.sticker.StickerMatrixTask;

public class StickerTransformListener implements StickerView.StickerListener {
    Sticker activeSticker;

    private static StickerTransformListener instance;
    Matrix initialMatrix;

    private StickerTransformListener() {
    }

    public static synchronized StickerTransformListener getInstance() {
        if (instance == null) {
            instance = new StickerTransformListener();
        }
        return instance;
    }

    @Override
    public void onStickerTouchDown(Sticker activeSticker) {
        if (activeSticker != null && !activeSticker.isLocked()) {
            this.activeSticker = activeSticker;
            // The copy keeps the starting transform fixed while the gesture changes the sticker's
            // own matrix.
            this.initialMatrix = new Matrix(activeSticker.getMatrix());
        }
    }

    @Override
    public void onStickerMoveFinished(Sticker sticker) {
        // Gestures on a sticker other than the one touched down, or on a locked sticker, are
        // ignored; an unchanged matrix records nothing.
        if (sticker != null && this.activeSticker == sticker && !sticker.isLocked()) {
            Matrix currentMatrix = sticker.getMatrix();
            if (!this.initialMatrix.equals(currentMatrix)) {
                // The current matrix is copied so that later edits to the sticker do not change
                // the recorded value.
                TaskManager.getInstance().addTask(new StickerMatrixTask(new Matrix(currentMatrix), this.initialMatrix, sticker));
            }
        }
    }

    @Override
    public void onStickerScaleFinished(Sticker sticker) {
        // Same rule as onStickerMoveFinished, so a pinch also yields at most one task, compared
        // against the touch-down snapshot.
        if (sticker != null && this.activeSticker == sticker && !sticker.isLocked()) {
            Matrix currentMatrix = sticker.getMatrix();
            if (!this.initialMatrix.equals(currentMatrix)) {
                TaskManager.getInstance().addTask(new StickerMatrixTask(new Matrix(currentMatrix), this.initialMatrix, sticker));
            }
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerRotated(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }
}
