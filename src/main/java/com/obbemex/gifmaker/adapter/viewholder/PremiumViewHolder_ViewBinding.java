/*
 * Looks up the three views of a PremiumViewHolder row by id, stores them in its fields and clears
 * them again on unbind. ButterKnife's required lookups throw an exception naming the field if an
 * id is missing or holds the wrong view type.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class PremiumViewHolder_ViewBinding implements Unbinder {
  private PremiumViewHolder target;

  public PremiumViewHolder_ViewBinding(PremiumViewHolder target, View source) {
    this.target = target;

    target.mIcFeature = Utils.findRequiredViewAsType(source, R.id.icFeature, "field 'mIcFeature'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PremiumViewHolder target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.mIcFeature = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
