/*
 * Looks up FontViewHolder's sample text view by id when bound, and sets it back to null on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FontViewHolder_ViewBinding implements Unbinder {
  private FontViewHolder target;

  public FontViewHolder_ViewBinding(FontViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id, or that view is not a TextView.
    target.mFontTextView = Utils.findRequiredViewAsType(source, R.id.fontSample, "field 'mFontTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FontViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mFontTextView = null;

    this.target = null;
  }
}
