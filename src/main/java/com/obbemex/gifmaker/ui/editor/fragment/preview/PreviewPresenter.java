/*
 * Presenter contract that adds crop-state updates and adjustment saving to MvpPresenter.
 */
package com.obbemex.gifmaker.ui.editor.fragment.preview;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface PreviewPresenter<V extends PreviewView> extends MvpPresenter<V> {

    void updateCropState();
    void saveAdjustments();
}
