/*
 * Fills CameraSettingActivity's toolbar field from the layout, and in unbind clears it so a second
 * unbind throws IllegalStateException.
 */
package com.obbemex.gifmaker.ui.camera;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class CameraSettingActivity_ViewBinding implements Unbinder {
  private CameraSettingActivity target;

  public CameraSettingActivity_ViewBinding(CameraSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target = null;
  }
}
