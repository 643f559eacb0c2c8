/*
 * Connects ImageViewerActivity's fields and click handlers to the views in its layout, and unbind
 * clears them. The constructor looks up the recycler, preview, toolbar and path views, and wires
 * the delete and share buttons. Each button is both a field and a click target, so it is looked up
 * once and cast. Both clickable views are kept so unbind can detach their debouncing listeners; a
 * second unbind throws.
 */
package com.obbemex.gifmaker.ui.imageviewer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  private View shareView;

  private View deleteView;

  public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
    this.target = target;

    View view;
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageRecyclerView'", RecyclerView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'preview'", ImageView.class);
    // The delete button lives under the toolbar_done id, and the share button is under
    // toolbar_reversebtn.
    view = Utils.findRequiredView(source, R.id.toolbar_done, "field 'deleteBtn' and method 'onDeleteClick'");
    target.deleteBtn = Utils.castView(view, R.id.toolbar_done, "field 'deleteBtn'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_reversebtn, "field 'shareBtn' and method 'onShareClick'");
    target.shareBtn = Utils.castView(view, R.id.toolbar_reversebtn, "field 'shareBtn'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // Views looked up after the buttons still fail fast with an error that names the field if they
    // are missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'mTvPath'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRecyclerView = null;
    target.preview = null;
    target.deleteBtn = null;
    target.shareBtn = null;
    target.mToolbar = null;
    target.mTvPath = null;

    // Detaching the listeners stops a late click from calling into the cleared activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
