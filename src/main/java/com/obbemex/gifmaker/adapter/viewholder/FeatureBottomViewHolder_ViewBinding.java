/*
 * Finds the icon, root and new-feature marker by id and assigns them to the bottom feature holder.
 * The root and the marker are looked up as plain View objects with no type check. unbind sets all
 * three fields to null, and a lookup throws when an id is missing.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FeatureBottomViewHolder_ViewBinding implements Unbinder {
  private FeatureBottomViewHolder target;

  public FeatureBottomViewHolder_ViewBinding(FeatureBottomViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.actionIcon, "field 'mIcon'", ImageView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.actionRoot, "field 'mRoot'");
    target.mNewIcon = Utils.findRequiredView(source, R.id.actionNew, "field 'mNewIcon'");
  }

  @Override
  public void unbind() {
    FeatureBottomViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mRoot = null;
    target.mNewIcon = null;
  }
}
