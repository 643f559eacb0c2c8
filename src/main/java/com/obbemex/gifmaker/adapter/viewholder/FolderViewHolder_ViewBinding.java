/*
 * Binds FolderViewHolder's name text and radio button fields to views found by id in the row, and
 * clears them again on unbind.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  private FolderViewHolder target;

  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or names a view of another
    // type.
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.txtFolderName, "field 'mFolderName'", TextView.class);
    target.mFolderCheckBox = Utils.findRequiredViewAsType(source, R.id.txtFolderCheckBox, "field 'mFolderCheckBox'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FolderViewHolder target = this.target;
    // A second unbind fails here, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mFolderName = null;
    target.mFolderCheckBox = null;

    this.target = null;
  }
}
