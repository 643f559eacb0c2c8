/*
 * Connects six views of the Tenor detail layout to TenorDetailActivity's fields when constructed,
 * and clears them on unbind.
 */
package com.obbemex.gifmaker.ui.tenor.activity.detail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class TenorDetailActivity_ViewBinding implements Unbinder {
  private TenorDetailActivity target;

  public TenorDetailActivity_ViewBinding(TenorDetailActivity target, View source) {
    this.target = target;

    // mainContent and viewLoading are bound as plain Views, with no type check.
    target.mMainContent = Utils.findRequiredView(source, R.id.mainContent, "field 'mMainContent'");
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.viewVideo, "field 'mVideoView'", SimpleExoPlayerView.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
    target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rvAction, "field 'mRvAction'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TenorDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContent = null;
    target.mAdContainerView = null;
    target.mToolbar = null;
    target.mVideoView = null;
    target.mViewLoading = null;
    target.mRvAction = null;
  }
}
