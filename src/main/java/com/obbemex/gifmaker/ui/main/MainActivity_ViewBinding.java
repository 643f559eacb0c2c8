/*
 * Binds MainActivity's two RecyclerView fields from the inflated view by id through ButterKnife's
 * Utils, which fails if either view is missing or of another type. unbind clears both fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.obbemex.gifmaker.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRvMain = Utils.findRequiredViewAsType(source, R.id.rvMainFeature, "field 'mRvMain'", RecyclerView.class);
    target.mRvBottomMenu = Utils.findRequiredViewAsType(source, R.id.rvBottomMenu, "field 'mRvBottomMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMain = null;
    target.mRvBottomMenu = null;
  }
}
