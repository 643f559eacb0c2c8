/*
 * Defines the load calls the meme choose screen makes on its presenter, plus a paging reset.
 */
package com.obbemex.gifmaker.ui.meme.fragment.choose;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface MemeChoosePresenter<V extends MemeChooseView> extends MvpPresenter<V> {
    void loadTrending();

    void loadPopular();

    void loadNew();

    void resetPages();

    void loadMyPhotos();
}
