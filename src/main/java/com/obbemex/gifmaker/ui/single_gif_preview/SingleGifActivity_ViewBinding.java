/*
 * Binds SingleGifActivity's four views from a source view and fails if any required id is missing.
 * Taps on gifView and gif_control go to onGifViewClick and onGifControlClick through debouncing
 * listeners. unbind clears the fields and both listeners, and a second call throws.
 */
package com.obbemex.gifmaker.ui.single_gif_preview;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

import pl.droidsonroids.gif.GifImageView;

public class SingleGifActivity_ViewBinding implements Unbinder {
  private SingleGifActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View gifPreviewView;

  private View gifControlView;

  public SingleGifActivity_ViewBinding(SingleGifActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description, naming field and method, when the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.gifView, "field 'mGifPreview' and method 'onGifViewClick'");
    target.mGifPreview = Utils.castView(view, R.id.gifView, "field 'mGifPreview'", GifImageView.class);
    gifPreviewView = view;
    // The debouncing listener ignores rapid repeat taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_control, "field 'gifControlButton' and method 'onGifControlClick'");
    target.gifControlButton = Utils.castView(view, R.id.gif_control, "field 'gifControlButton'", ImageView.class);
    gifControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifControlClick();
      }
    });
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rvAction, "field 'mRvAction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleGifActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifPreview = null;
    target.gifControlButton = null;
    target.mAdContainerView = null;
    target.mRvAction = null;

    gifPreviewView.setOnClickListener(null);
    gifPreviewView = null;
    gifControlView.setOnClickListener(null);
    gifControlView = null;
  }
}
