package com.obbemex.gifmaker.ui.tenor.activity.detail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.a.b;

import com.obbemex.gifmaker.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * Binds the six detail views by id; mMainContent and mViewLoading are bound as plain Views.
 */
public class TenorDetailActivity_ViewBinding implements Unbinder {
  private TenorDetailActivity target;

  public TenorDetailActivity_ViewBinding(TenorDetailActivity target, View source) {
    this.target = target;

    target.mMainContent = b.a(source, R.id.mainContent, "field 'mMainContent'");
    target.mAdContainerView = b.a(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    target.mToolbar = b.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoView = b.a(source, R.id.viewVideo, "field 'mVideoView'", SimpleExoPlayerView.class);
    target.mViewLoading = b.a(source, R.id.viewLoading, "field 'mViewLoading'");
    target.mRvAction = b.a(source, R.id.rvAction, "field 'mRvAction'", RecyclerView.class);
  }

}
