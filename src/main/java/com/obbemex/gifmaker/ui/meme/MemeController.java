/*
 * Lets meme step fragments drive their host: switch steps, pass on the chosen media and the saved
 * path, and show the tool panel.
 */
package com.obbemex.gifmaker.ui.meme;

import com.obbemex.gifmaker.model.media.MediaSource;

public interface MemeController {
    enum MemeStep {
        CHOOSE(0), EDIT(1), SHARE(2);

        /**
         * The constructor stores nothing, so only a constant's name and ordinal tell steps apart.
         */
        MemeStep(int value) {}
    };

    void showStep(MemeStep step);
    void setMemeData(MediaSource media);
    void setMemePath(String memePath);
    void showMemeTools();
}
