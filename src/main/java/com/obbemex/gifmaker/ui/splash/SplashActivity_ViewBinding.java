package com.obbemex.gifmaker.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.b;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obbemex.gifmaker.R;

/**
 * Binds the three splash views by id; each lookup is checked against the named field type.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Binding must come before any use of these fields, which SplashActivity does through
   * ButterKnife.bind in onCreate.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mAdViewContainer = b.a(source, R.id.adContainer, "field 'mAdViewContainer'", ViewGroup.class);
    target.mTvTimer = b.a(source, R.id.tvTimer, "field 'mTvTimer'", Button.class);
    target.mShimerLayout = b.a(source, R.id.shimmer_view_container, "field 'mShimerLayout'", ShimmerFrameLayout.class);
  }

}
