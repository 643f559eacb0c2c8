/*
 * Wires TrimActivity to its layout. It fills the ad container, toolbar, video, control-button and
 * video-container fields by id. It also attaches click listeners that call onControlClick,
 * onVideoViewClick, onApply, onHintClick and onCustomTrimClick. unbind clears those fields and
 * removes each listener, and can run only once.
 */
package com.obbemex.gifmaker.ui.trim;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class TrimActivity_ViewBinding implements Unbinder {
  private TrimActivity target;

  /**
   * Views that carry a click listener, kept so that unbind can remove it.
   */
  private View controllerView;
  private View containerView;
  private View hintView;
  private View applyView;
  private View customTrimView;

  public TrimActivity_ViewBinding(final TrimActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It is stored, and it is also cast into a field
    // where the activity has one.
    View view;
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.viewVideo, "field 'mVideoView'", VideoView.class);
    // The message names both the field and the method, so a missing view reports each binding that
    // needs it.
    view = Utils.findRequiredView(source, R.id.viewVideoController, "field 'videoControlBtn' and method 'onControlClick'");
    target.videoControlBtn = Utils.castView(view, R.id.viewVideoController, "field 'videoControlBtn'", ImageView.class);
    controllerView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after one, so a burst of
    // taps calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerVideo, "field 'videoContainer' and method 'onVideoViewClick'");
    target.videoContainer = Utils.castView(view, R.id.containerVideo, "field 'videoContainer'", FrameLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoViewClick();
      }
    });
    // toolbar_done, trim_hint and custrom_trim are looked up only for their clicks; the activity
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'onApply'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.trim_hint, "method 'onHintClick'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custrom_trim, "method 'onCustomTrimClick'");
    customTrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomTrimClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrimActivity target = this.target;
    // A second unbind fails instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first; then each listener is removed and its view reference dropped.
    target.mAdContainerView = null;
    target.mToolbar = null;
    target.mVideoView = null;
    target.videoControlBtn = null;
    target.videoContainer = null;

    controllerView.setOnClickListener(null);
    controllerView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    customTrimView.setOnClickListener(null);
    customTrimView = null;
  }
}
