/*
 * Finds the thumbnail, title and overlay views by id and assigns them to the effect holder's
 * package-private fields; the overlay must be a FrameLayout. unbind sets all three to null. Any
 * lookup throws if its view is missing or has the wrong type.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class EffectViewHolder_ViewBinding implements Unbinder {
  private EffectViewHolder target;

  public EffectViewHolder_ViewBinding(EffectViewHolder target, View source) {
    this.target = target;

    target.mEffectThumb = Utils.findRequiredViewAsType(source, R.id.imgEffectThumb, "field 'mEffectThumb'", ImageView.class);
    target.mEffectTitle = Utils.findRequiredViewAsType(source, R.id.tvEffectTitle, "field 'mEffectTitle'", TextView.class);
    target.mEffectOverlay = Utils.findRequiredViewAsType(source, R.id.viewOverlay, "field 'mEffectOverlay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EffectViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEffectThumb = null;
    target.mEffectTitle = null;
    target.mEffectOverlay = null;
  }
}
