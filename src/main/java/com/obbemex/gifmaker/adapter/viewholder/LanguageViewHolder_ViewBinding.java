/*
 * Sets LanguageViewHolder's flag image and country text fields from the row by id, and nulls them
 * on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class LanguageViewHolder_ViewBinding implements Unbinder {
  private LanguageViewHolder target;

  public LanguageViewHolder_ViewBinding(LanguageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mFlagImg = Utils.findRequiredViewAsType(source, R.id.imgFlag, "field 'mFlagImg'", ImageView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'mTvCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageViewHolder target = this.target;
    // Guards against unbinding twice, once target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mFlagImg = null;
    target.mTvCountry = null;

    this.target = null;
  }
}
