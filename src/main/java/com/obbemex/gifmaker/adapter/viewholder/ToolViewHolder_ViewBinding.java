/*
 * Butter Knife binding for a tool list item: the constructor fills the holder's icon and
 * description fields from the item view, and unbind clears them and drops the holder.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

/**
 * Binds ToolViewHolder views by id; unbind may be called only once.
 */
public class ToolViewHolder_ViewBinding implements Unbinder {
  private ToolViewHolder target;

  public ToolViewHolder_ViewBinding(ToolViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the item layout or the view has
    // another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.toolIcon, "field 'mIcon'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.toolDesc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDesc = null;
  }
}
