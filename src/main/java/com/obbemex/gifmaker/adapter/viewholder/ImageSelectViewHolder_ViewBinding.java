/*
 * Binds ImageSelectViewHolder's thumbnail and delete icon fields to the row's views by id, and
 * clears them on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ImageSelectViewHolder_ViewBinding implements Unbinder {
  private ImageSelectViewHolder target;

  public ImageSelectViewHolder_ViewBinding(ImageSelectViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.imgMediaThumb, "field 'mThumbnail'", ImageView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mBtnDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageSelectViewHolder target = this.target;
    // Calling unbind twice throws, as target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mThumbnail = null;
    target.mBtnDelete = null;

    this.target = null;
  }
}
