/*
 * Resolves the icon ImageView and the untyped root View of a TenorActionViewHolder and clears both
 * on unbind. A missing id, or a view that is not an ImageView at the icon id, throws with the
 * field name.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class TenorActionViewHolder_ViewBinding implements Unbinder {
  private TenorActionViewHolder target;

  public TenorActionViewHolder_ViewBinding(TenorActionViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.actionIcon, "field 'mIcon'", ImageView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.actionRoot, "field 'mRoot'");
  }

  @Override
  public void unbind() {
    TenorActionViewHolder target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mRoot = null;
  }
}
