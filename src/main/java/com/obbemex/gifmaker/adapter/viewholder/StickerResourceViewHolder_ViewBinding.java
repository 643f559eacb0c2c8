/*
 * Assigns the sticker thumbnail ImageView of a StickerResourceViewHolder by id and clears it on
 * unbind. The typed lookup throws, naming the field, if the id is absent or is not an ImageView.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class StickerResourceViewHolder_ViewBinding implements Unbinder {
  private StickerResourceViewHolder target;

  public StickerResourceViewHolder_ViewBinding(StickerResourceViewHolder target, View source) {
    this.target = target;

    target.mStickerThumb = Utils.findRequiredViewAsType(source, R.id.stickerItemImg, "field 'mStickerThumb'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    StickerResourceViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickerThumb = null;
  }
}
