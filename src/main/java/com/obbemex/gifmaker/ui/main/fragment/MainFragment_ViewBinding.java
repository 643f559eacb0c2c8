/*
 * Looks up the four views of MainFragment in the given root and stores them in its fields, then
 * clears them on unbind. Each required lookup throws if the id is missing or the view has another
 * type. Calling unbind a second time throws IllegalStateException, because the first call nulls
 * the target.
 */
package com.obbemex.gifmaker.ui.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.LetterSpacingTextView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mAppThumb = Utils.findRequiredViewAsType(source, R.id.imgBackgroundApp, "field 'mAppThumb'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'mAppName'", LetterSpacingTextView.class);
    target.mAdViewContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdViewContainer'", ViewGroup.class);
      // contentLayout is kept as a plain View, so no type cast is checked.
      target.mContentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mAppThumb = null;
    target.mAppName = null;
    target.mAdViewContainer = null;
    target.mContentLayout = null;
  }
}
