/*
 * Fills GifFrameViewHolder's thumbnail and delete icon fields from the row by id, and clears both
 * on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class GifFrameViewHolder_ViewBinding implements Unbinder {
  private GifFrameViewHolder target;

  public GifFrameViewHolder_ViewBinding(GifFrameViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if a view is missing or is not an ImageView.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.imgMediaThumb, "field 'mImage'", ImageView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mBtnDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GifFrameViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mImage = null;
    target.mBtnDelete = null;

    this.target = null;
  }
}
