/*
 * Binds CameraPreviewActivity's views to its fields and wires clicks and touches on some of them
 * to its methods, then undoes both in unbind. The constructor looks up each required view by id in
 * source, casts it to the field's type and stores it on target. For every view that gets a
 * listener, it also keeps the view in a private field so unbind can detach that listener later.
 * unbind clears the target first, so calling it a second time throws IllegalStateException.
 */
package com.obbemex.gifmaker.ui.camera;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

/**
 * The video view gets a raw OnTouchListener that never calls performClick, which the
 * ClickableViewAccessibility lint check would otherwise flag.
 */
@SuppressLint("ClickableViewAccessibility")
public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  /**
   * The four held views exist only so unbind can remove the listeners set on them; none of them is
   * read anywhere else.
   */
  private View gifControlView;

  private View videoView;

  private View editView;

  private View deleteView;

  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvShare = Utils.findRequiredViewAsType(source, R.id.rvShare, "field 'mRvShare'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gif_control, "field 'gifControlButton' and method 'onGifControlClick'");
    target.gifControlButton = Utils.castView(view, R.id.gif_control, "field 'gifControlButton'", ImageView.class);
    gifControlView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable post has run, so a double tap calls onGifControlClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifControlClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVideo, "field 'mVideoView' and method 'onVideoViewClick'");
    target.mVideoView = Utils.castView(view, R.id.viewVideo, "field 'mVideoView'", VideoView.class);
    videoView = view;
    // This fires for every MotionEvent (down, move, up), not just taps. The target's return value
    // decides whether the event is consumed; true keeps it from reaching the VideoView's own
    // handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onVideoViewClick();
      }
    });
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    // toolbar_edit is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_edit, "method 'onEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_delete, "method 'onDiscard'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscard();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and cleared before the fields are nulled, so a repeated unbind
    // fails fast at the null check.
    CameraPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvShare = null;
    target.gifControlButton = null;
    target.mVideoView = null;
    target.mAdContainerView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    gifControlView.setOnClickListener(null);
    gifControlView = null;
    videoView.setOnTouchListener(null);
    videoView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
