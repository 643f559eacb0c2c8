/*
 * Connects ImageSelectFragment's view fields and click handlers to the inflated layout, and unbind
 * undoes that connection. The constructor looks up each required view, assigns it to the fragment,
 * and attaches debouncing click listeners that call the fragment's handler methods. It keeps
 * references to the three clickable views so that unbind can detach their listeners. unbind may
 * run only once; a second call throws.
 */
package com.obbemex.gifmaker.ui.gallery.fragment.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ImageSelectFragment_ViewBinding implements Unbinder {
  private ImageSelectFragment target;

  private View expandView;

  private View doneView;

  private View clearView;

  public ImageSelectFragment_ViewBinding(final ImageSelectFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing from the
    // layout.
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rvSelect, "field 'mRvSelect'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvExpandCount, "field 'mTvCount'", TextView.class);
    // imgExpand is both the expandBtn field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.imgExpand, "field 'expandBtn' and method 'onExpandClick'");
    target.expandBtn = Utils.castView(view, R.id.imgExpand, "field 'expandBtn'", ImageView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandClick();
      }
    });
    // Done and clear have no field on the fragment; the views are kept here only so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.tvExpandDone, "method 'onDoneClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExpandClear, "method 'onClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImageSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the guard above.
    this.target = null;

    target.mRvSelect = null;
    target.mTvCount = null;
    target.expandBtn = null;

    expandView.setOnClickListener(null);
    expandView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
