/*
 * Looks up MemeActivity's two containers, its toolbar and its done button in the root view, and
 * wires the done button to onDone. unbind nulls the target, clears the containers and the done
 * button, and removes the click listener. A second unbind throws IllegalStateException, because
 * the first call nulls the target.
 */
package com.obbemex.gifmaker.ui.meme;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MemeActivity_ViewBinding implements Unbinder {
  private MemeActivity target;

  private View doneView;

  public MemeActivity_ViewBinding(MemeActivity target, View source) {
    this.target = target;

    target.mMemeContainer = Utils.findRequiredViewAsType(source, R.id.memeContainer, "field 'mMemeContainer'", FrameLayout.class);
    target.toolContainer = Utils.findRequiredViewAsType(source, R.id.toolContainer, "field 'toolContainer'", FrameLayout.class);
    View view;
    // The done view is looked up once, kept in view for the listener and cast to ImageView; the
    // message names both the field and onDone, so a missing id reports both.
    target.mToolbarDone = Utils.castView(view = Utils.findRequiredView(source, R.id.toolbar_done, "field 'mToolbarDone' and method 'onDone'"), R.id.toolbar_done, "field 'mToolbarDone'", ImageView.class);
    doneView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls onDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDone();
      }
    });
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemeContainer = null;
    target.toolContainer = null;
    target.mToolbarDone = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
