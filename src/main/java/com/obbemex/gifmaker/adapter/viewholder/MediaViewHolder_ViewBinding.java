/*
 * Binds MediaViewHolder's thumbnail field to the imgMediaThumb view and clears it on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MediaViewHolder_ViewBinding implements Unbinder {
  private MediaViewHolder target;

  public MediaViewHolder_ViewBinding(MediaViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks imgMediaThumb or it is not an ImageView.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.imgMediaThumb, "field 'mThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mThumbnail = null;

    this.target = null;
  }
}
