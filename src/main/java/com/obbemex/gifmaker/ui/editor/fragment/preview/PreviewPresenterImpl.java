package com.obbemex.gifmaker.ui.editor.fragment.preview;

import android.graphics.Rect;

import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PreviewPresenterImpl<V extends PreviewView> extends BasePresenter<V> implements PreviewPresenter<V> {
    private PreviewView previewView;
    private CropImageView cropImageView;
    private Rect cropRect;

    @Override
    public void attachView(V mvpView) {
        super.attachView(mvpView);
        previewView = mvpView;
    }

    @Override
    public void updateCropState() {
        // The view must expose a CropImageView, or this cast fails.
        cropImageView = (CropImageView) previewView.getCropImageView();
        final float[] pt = new float[2];
        float[] textureCrop = new float[2];
        // pt and textureCrop are filled by the call and passed to the renderer as the crop
        // transform. A null rect means no crop, so only the display mode changes.
        cropRect = cropImageView.getCropRect(pt, textureCrop);
        PreviewFragment previewFragment = EditorController.getInstance().getPreviewFragment();
        if (cropRect == null) {
            previewFragment.setDisplayMode(PreviewFragment.DisplayMode.PREVIEW);
        } else {
            previewFragment.setTransformPoints(pt, textureCrop);
            previewFragment.setGifSize(cropRect.width(), cropRect.height());
            // The crop height is stored as display height and the width as display width, mirroring how
            // resetCrop restores the source size.
            EditorState.getInstance().getDocument().setDisplayHeight(cropRect.height());
            EditorState.getInstance().getDocument().setDisplayWidth(cropRect.width());
            previewFragment.setDisplayMode(PreviewFragment.DisplayMode.PREVIEW);
            ShaderBuilder.getInstance().setFlip(cropImageView.isFlippedHorizontally(), cropImageView.isFlippedVertically());
            EditorController.getInstance().getPreviewFragment().resetView();
        }
    }

    @Override
    public void saveAdjustments() {
        previewView.getEditorModel().reverse();
    }
}
