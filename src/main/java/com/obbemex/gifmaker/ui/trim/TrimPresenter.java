/*
 * Contract for the trim screen's presenter: start the trimmer, clear frames, and tear down.
 */
package com.obbemex.gifmaker.ui.trim;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface TrimPresenter<V extends TrimView> extends MvpPresenter<V> {

    void showTrimmer();

    void clearFrames();

    @Override
    void detachView();

    @Override
    void destroy();
}
