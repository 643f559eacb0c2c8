/*
 * Presenter for the crop screen; it adds nothing to its base presenter.
 */
package com.obbemex.gifmaker.ui.editor.fragment.crop;

import com.obbemex.gifmaker.ui.base.BasePresenter;

public class CropBasePresenter<V extends CropView> extends BasePresenter<V> implements CropPresenter<V> {
}
