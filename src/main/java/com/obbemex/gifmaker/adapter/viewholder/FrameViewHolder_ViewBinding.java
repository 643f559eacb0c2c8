/*
 * Connects FrameViewHolder's thumbnail field to the row's imgFrame view, and nulls it on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FrameViewHolder_ViewBinding implements Unbinder {
  private FrameViewHolder target;

  public FrameViewHolder_ViewBinding(FrameViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if imgFrame is absent or is not an ImageView.
    target.mFrameThumb = Utils.findRequiredViewAsType(source, R.id.imgFrame, "field 'mFrameThumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    FrameViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mFrameThumb = null;

    this.target = null;
  }
}
