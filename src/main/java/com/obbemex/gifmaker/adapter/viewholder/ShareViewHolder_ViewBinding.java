/*
 * Finds the icon and description views of a ShareViewHolder by id, typed as ImageView and
 * TextView, and nulls them on unbind. A missing id or a view of the wrong type makes the lookup
 * throw with the field name.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ShareViewHolder_ViewBinding implements Unbinder {
  private ShareViewHolder target;

  public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.toolIcon, "field 'mIcon'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.toolDesc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareViewHolder target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDesc = null;
  }
}
