/*
 * Looks up the five views of MarketViewHolder by id when constructed, and sets every one of them
 * back to null on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MarketViewHolder_ViewBinding implements Unbinder {
  private MarketViewHolder target;

  public MarketViewHolder_ViewBinding(MarketViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the row or its view is not of the
    // class given, so the layout must provide all five views.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.imgAppIcon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'mAppName'", TextView.class);
    target.mAppDesc = Utils.findRequiredViewAsType(source, R.id.txtAppDesc, "field 'mAppDesc'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mBtnInstall = Utils.findRequiredViewAsType(source, R.id.btnInstall, "field 'mBtnInstall'", Button.class);
  }

  @Override
  public void unbind() {
    MarketViewHolder target = this.target;
    // Unbinding a second time throws, because the target reference is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mAppIcon = null;
    target.mAppName = null;
    target.mAppDesc = null;
    target.mRatingBar = null;
    target.mBtnInstall = null;

    this.target = null;
  }
}
