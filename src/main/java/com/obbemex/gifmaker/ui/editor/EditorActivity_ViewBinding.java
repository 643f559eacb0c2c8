/*
 * Binds EditorActivity's containers, toolbar views and ad container to its fields, and wires
 * clicks on the preview container, done, redo and undo to its methods. Each view that gets a
 * listener is also kept in a private field so unbind can detach the listener. unbind clears the
 * target first, so a second call throws IllegalStateException.
 */
package com.obbemex.gifmaker.ui.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View previewContainerView;

  private View doneView;

  private View redoView;

  private View undoView;

  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    target.mEditorContainer = Utils.findRequiredViewAsType(source, R.id.containerEditor, "field 'mEditorContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.containerGIF, "field 'mPreviewContainer' and method 'onGifContainerClick'");
    target.mPreviewContainer = Utils.castView(view, R.id.containerGIF, "field 'mPreviewContainer'", FrameLayout.class);
    previewContainerView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes before the previous click's
    // re-enable post has run, so rapid taps on these views act once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_done, "field 'mToolbarDone' and method 'onDone'");
    target.mToolbarDone = Utils.castView(view, R.id.toolbar_done, "field 'mToolbarDone'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    // Back and title are bound as plain fields with no click handler here.
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_redo, "field 'redoButton' and method 'redoClick'");
    target.redoButton = Utils.castView(view, R.id.toolbar_redo, "field 'redoButton'", ImageView.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_undo, "field 'undoButton' and method 'undoClick'");
    target.undoButton = Utils.castView(view, R.id.toolbar_undo, "field 'undoButton'", ImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undoClick();
      }
    });
    // The ad container is a plain field; no listener is attached.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
  }

    @Override
    public void unbind() {
        // target is cleared before any field is nulled, so a repeated unbind fails at the null
        // check.
        EditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditorContainer = null;
        target.mPreviewContainer = null;
        target.mToolbarDone = null;
        target.mToolbarBack = null;
        target.mToolbarTitle = null;
        target.redoButton = null;
        target.undoButton = null;
        target.mAdContainer = null;

        // The listeners capture target, so removing them lets the activity be collected even if
        // these views outlive it.
        previewContainerView.setOnClickListener(null);
        previewContainerView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        redoView.setOnClickListener(null);
        redoView = null;
        undoView.setOnClickListener(null);
        undoView = null;
    }
}
