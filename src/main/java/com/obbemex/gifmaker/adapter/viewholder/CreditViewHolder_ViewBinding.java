/*
 * Finds the profile image, name and role views by id in the given root view and assigns them to
 * the credit holder's package-private fields; unbind sets them back to null. Each lookup throws if
 * the view is missing or of another type.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class CreditViewHolder_ViewBinding implements Unbinder {
  private CreditViewHolder target;

  public CreditViewHolder_ViewBinding(CreditViewHolder target, View source) {
    this.target = target;

    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mImgProfile'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'mTvRole'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProfile = null;
    target.mTvName = null;
    target.mTvRole = null;
  }
}
