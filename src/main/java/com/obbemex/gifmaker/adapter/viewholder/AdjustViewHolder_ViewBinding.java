/*
 * Looks up the icon and description views by id in the given root view and assigns them to the
 * holder's fields. unbind clears those fields. findRequiredViewAsType throws if a view is missing
 * or has the wrong type.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class AdjustViewHolder_ViewBinding implements Unbinder {
  private AdjustViewHolder target;

  public AdjustViewHolder_ViewBinding(AdjustViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.toolIcon, "field 'mIcon'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.toolDesc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AdjustViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDesc = null;
  }
}
