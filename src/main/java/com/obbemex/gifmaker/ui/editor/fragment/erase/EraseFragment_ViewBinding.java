/*
 * Binds the erase panel's views for ButterKnife. The constructor looks up three required views in
 * the source view and stores them in the fragment's fields. unbind nulls them and drops the
 * target.
 */
package com.obbemex.gifmaker.ui.editor.fragment.erase;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class EraseFragment_ViewBinding implements Unbinder {
  private EraseFragment target;

  public EraseFragment_ViewBinding(EraseFragment target, View source) {
    this.target = target;

    target.editSeekbar = Utils.findRequiredViewAsType(source, R.id.adjustseekbar, "field 'editSeekbar'", SeekBar.class);
    target.maxDrawView = Utils.findRequiredView(source, R.id.drawMaxView, "field 'maxDrawView'");
    target.drawMaxContainer = Utils.findRequiredView(source, R.id.drawMaxContainer, "field 'drawMaxContainer'");
  }

  @Override
  public void unbind() {
    EraseFragment target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSeekbar = null;
    target.maxDrawView = null;
    target.drawMaxContainer = null;
  }
}
