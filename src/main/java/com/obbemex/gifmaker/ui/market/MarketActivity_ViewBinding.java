/*
 * Looks up the list, toolbar and ad container of MarketActivity in the root view and nulls them on
 * unbind. Each lookup throws if the id is missing or the view has another type. Unbinding twice
 * throws IllegalStateException, because the first call clears the target.
 */
package com.obbemex.gifmaker.ui.market;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    target.mRvMarket = Utils.findRequiredViewAsType(source, R.id.rvMarket, "field 'mRvMarket'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMarket = null;
    target.mToolbar = null;
    target.mAdContainer = null;
  }
}
