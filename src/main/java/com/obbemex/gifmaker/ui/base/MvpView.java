package com.obbemex.gifmaker.ui.base;

/**
 * Marker interface with no methods; it bounds the view type of presenters.
 */
public interface MvpView {
}
