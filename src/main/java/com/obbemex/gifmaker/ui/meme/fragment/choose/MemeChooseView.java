/*
 * Callbacks through which the presenter delivers meme batches or a load failure to the screen.
 */
package com.obbemex.gifmaker.ui.meme.fragment.choose;

import com.obbemex.gifmaker.ui.base.MvpView;

import java.util.List;

public interface MemeChooseView extends MvpView {
    /**
     * A pageOffset of 0 or less means replace the shown items; a higher value means append.
     */
    void onMemesLoaded(List<Object> memes, int pageOffset);

    void onError(Throwable throwable);
}
