/*
 * Binds MemeViewHolder's thumbnail field to the row's memeThumb view and nulls it on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MemeViewHolder_ViewBinding implements Unbinder {
  private MemeViewHolder target;

  public MemeViewHolder_ViewBinding(MemeViewHolder target, View source) {
    this.target = target;

    // Throws if memeThumb is missing or is not an ImageView.
    target.mMemeThumb = Utils.findRequiredViewAsType(source, R.id.memeThumb, "field 'mMemeThumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemeViewHolder target = this.target;
    // Unbinding twice throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mMemeThumb = null;

    this.target = null;
  }
}
