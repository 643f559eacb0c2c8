/*
 * Binds the frame panel's RecyclerView for ButterKnife. unbind clears the field and throws if it
 * is called a second time.
 */
package com.obbemex.gifmaker.ui.editor.fragment.frame;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FrameFragment_ViewBinding implements Unbinder {
  private FrameFragment target;

  public FrameFragment_ViewBinding(FrameFragment target, View source) {
    this.target = target;

    target.mRvFrame = Utils.findRequiredViewAsType(source, R.id.rvFrame, "field 'mRvFrame'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFrame = null;
  }
}
