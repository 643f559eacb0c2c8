/*
 * Presenter contract for the crop screen; it declares no members of its own.
 */
package com.obbemex.gifmaker.ui.editor.fragment.crop;

import com.obbemex.gifmaker.ui.base.MvpPresenter;

public interface CropPresenter<V extends CropView> extends MvpPresenter<V>{

}
