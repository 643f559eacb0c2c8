/*
 * Resolves the action icon and description views of a SingleActionViewHolder and clears them on
 * unbind. Each lookup is required and typed, so a layout without the id, or with another view type
 * there, raises an exception naming the field.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class SingleActionViewHolder_ViewBinding implements Unbinder {
  private SingleActionViewHolder target;

  public SingleActionViewHolder_ViewBinding(SingleActionViewHolder target, View source) {
    this.target = target;

    target.mActionIcon = Utils.findRequiredViewAsType(source, R.id.actionIcon, "field 'mActionIcon'", ImageView.class);
    target.mActionDesc = Utils.findRequiredViewAsType(source, R.id.actionDesc, "field 'mActionDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleActionViewHolder target = this.target;
    // The check on target makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionIcon = null;
    target.mActionDesc = null;
  }
}
