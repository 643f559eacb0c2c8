/*
 * Assigns LanguagesActivity's toolbar and language list from the layout; unbind nulls them and
 * throws if called again.
 */
package com.obbemex.gifmaker.ui.languages;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class LanguagesActivity_ViewBinding implements Unbinder {
  private LanguagesActivity target;

  public LanguagesActivity_ViewBinding(LanguagesActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvLang = Utils.findRequiredViewAsType(source, R.id.rvLang, "field 'mRvLang'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvLang = null;
  }
}
