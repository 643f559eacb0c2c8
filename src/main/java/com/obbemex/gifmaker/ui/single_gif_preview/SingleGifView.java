package com.obbemex.gifmaker.ui.single_gif_preview;

import com.obbemex.gifmaker.ui.base.MvpView;

/**
 * Callbacks the presenter uses to drive the single-GIF screen.
 */
public interface SingleGifView extends MvpView {

    void openNextScreen();

    void showError();

    /**
     * progress is the overall value for a dialog with maximum 100; frame and frameCount give the
     * current frame position.
     */
    void updateProgress(int progress, int frame, int frameCount);

    String getGifPath();
}
