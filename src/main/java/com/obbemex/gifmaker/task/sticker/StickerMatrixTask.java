/*
 * Reverts and reapplies a sticker's transform directly on the sticker. It overrides both methods,
 * so the type code is never used for a lookup.
 */
package com.obbemex.gifmaker.task.sticker;

import android.graphics.Matrix;

import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.task.TypedTask;

public class StickerMatrixTask extends TypedTask {

    private Matrix newMatrix, oldMatrix;
    private Sticker sticker;

    public StickerMatrixTask(Matrix newMatrix, Matrix oldMatrix, Sticker sticker) {
        this.sticker = sticker;
        this.newMatrix = newMatrix;
        this.oldMatrix = oldMatrix;

    }

    /**
     * Applies the old matrix, since TaskManager.undo calls execute. undo below applies the new
     * one; update is called after each so the sticker takes on its new transform.
     */
    @Override
    public void execute() {
        sticker.setMatrix(oldMatrix);
        sticker.update();
    }

    @Override
    public void undo() {
        sticker.setMatrix(newMatrix);
        sticker.update();
    }
}
