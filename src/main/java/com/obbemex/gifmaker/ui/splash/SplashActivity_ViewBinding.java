/*
 * Connects the splash layout's ad container, timer button and shimmer layout to SplashActivity's
 * fields when constructed, and sets them back to null on unbind.
 */
package com.obbemex.gifmaker.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obbemex.gifmaker.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, and its message
    // names the field.
    target.mAdViewContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdViewContainer'", ViewGroup.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'mTvTimer'", Button.class);
    target.mShimerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimerLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdViewContainer = null;
    target.mTvTimer = null;
    target.mShimerLayout = null;
  }

}
