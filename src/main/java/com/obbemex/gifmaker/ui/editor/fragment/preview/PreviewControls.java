/*
 * Declares the editing operations a preview offers on top of GifFrameController: crop aspect,
 * area, start, apply and reset, flips, rotation, view reset, frame overlays and saving.
 * PreviewFragment implements them with a CropImageView.
 */
package com.obbemex.gifmaker.ui.editor.fragment.preview;

import android.graphics.Rect;

import com.obbemex.gifmaker.gif.frame.GifFrameController;
import com.obbemex.gifmaker.ui.editor.fragment.crop.custom.AspectRatio;

public interface PreviewControls extends GifFrameController {
    void setCropAspect(AspectRatio aspectRatio);

    void setCropArea(Rect cropRect);

    void startCrop();

    void applyCrop();

    void setFlipHorizontal(boolean flip);

    void setFlipVertical(boolean flip);

    void rotate(boolean clockwise);

    void resetView();

    void setFrameOverlay(int resId);

    void removeFrameOverlay();

    boolean hasCrop();

    void resetCrop();

    void saveChanges();

}
