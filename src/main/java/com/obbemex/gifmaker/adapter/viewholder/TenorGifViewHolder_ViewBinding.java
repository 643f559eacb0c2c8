/*
 * Assigns the cover ImageView of a TenorGifViewHolder by id and nulls it on unbind. The typed
 * lookup throws, naming the field, when the id is absent or is not an ImageView.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class TenorGifViewHolder_ViewBinding implements Unbinder {
  private TenorGifViewHolder target;

  public TenorGifViewHolder_ViewBinding(TenorGifViewHolder target, View source) {
    this.target = target;

    target.mGifCoverImage = Utils.findRequiredViewAsType(source, R.id.gifCoverImage, "field 'mGifCoverImage'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    TenorGifViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifCoverImage = null;
  }
}
