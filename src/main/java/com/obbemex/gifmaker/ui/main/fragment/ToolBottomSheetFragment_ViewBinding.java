/*
 * Looks up the tool RecyclerView of ToolBottomSheetFragment in the root view and clears it on
 * unbind. A missing id or wrong view type throws, and a second unbind throws IllegalStateException
 * because the first call nulls the target.
 */
package com.obbemex.gifmaker.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ToolBottomSheetFragment_ViewBinding implements Unbinder {
  private ToolBottomSheetFragment target;

  public ToolBottomSheetFragment_ViewBinding(ToolBottomSheetFragment target, View source) {
    this.target = target;

    target.mRvTool = Utils.findRequiredViewAsType(source, R.id.toolRecyclerView, "field 'mRvTool'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTool = null;
  }
}
