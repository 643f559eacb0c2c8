/*
 * Binds the manage panel's views and click handlers for ButterKnife. The frame count label is a
 * plain field. The expand button and the add label are each found once and both stored in fields
 * and wired to onExpandClick and onAddClick. The clickable views are also kept in this class so
 * that unbind can detach their listeners after clearing the fragment's fields.
 */
package com.obbemex.gifmaker.ui.editor.fragment.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ManageFragment_ViewBinding implements Unbinder {
  private ManageFragment target;

  private View expandClickView;
  private View expandDoneView;

  public ManageFragment_ViewBinding(final ManageFragment target, View source) {
    this.target = target;

    target.mTxtTotalFrame = Utils.findRequiredViewAsType(source, R.id.tvExpandCount, "field 'mTxtTotalFrame'", TextView.class);
    View view;
    // The description string names both the field and the method, so a missing view reports both
    // in its error.
    view = Utils.findRequiredView(source, R.id.imgExpand, "field 'expandBtn' and method 'onExpandClick'");
    target.expandBtn = Utils.castView(view, R.id.imgExpand, "field 'expandBtn'", ImageView.class);
    // Kept here because the fragment's field is nulled on unbind, yet the listener still has to be
    // removed from this view.
    expandClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers only one expand.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExpandDone, "field 'mTxtExpandDone' and method 'onAddClick'");
    target.mTxtExpandDone = Utils.castView(view, R.id.tvExpandDone, "field 'mTxtExpandDone'", TextView.class);
    expandDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    ManageFragment target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTotalFrame = null;
    target.expandBtn = null;
    target.mTxtExpandDone = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields are already
    // null.
    expandClickView.setOnClickListener(null);
    expandClickView = null;
    expandDoneView.setOnClickListener(null);
    expandDoneView = null;
  }
}
