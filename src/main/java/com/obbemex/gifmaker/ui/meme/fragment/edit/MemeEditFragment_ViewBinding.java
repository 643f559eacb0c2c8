/*
 * Connects MemeEditFragment's six view fields to views found by id in the inflated layout, and
 * clears them again in unbind. Each lookup fails when a view is absent or has the wrong type, and
 * the error message names the field. unbind first drops its target, so a second call hits the null
 * check and throws IllegalStateException.
 */
package com.obbemex.gifmaker.ui.meme.fragment.edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.StrokeEditText;

public class MemeEditFragment_ViewBinding implements Unbinder {
  private MemeEditFragment target;

  public MemeEditFragment_ViewBinding(MemeEditFragment target, View source) {
    this.target = target;

    target.mMemeImage = Utils.findRequiredViewAsType(source, R.id.memeImage, "field 'mMemeImage'", FrameLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'mImage'", ImageView.class);
    target.memeContainer = Utils.findRequiredViewAsType(source, R.id.memeContainer, "field 'memeContainer'", FrameLayout.class);
    target.mEdtTopText = Utils.findRequiredViewAsType(source, R.id.tvTopText, "field 'mEdtTopText'", StrokeEditText.class);
    target.mEdtBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'mEdtBottomText'", StrokeEditText.class);
    // Looked up as a plain View, so any view type is accepted for the progress indicator.
    target.mSavingProgressBar = Utils.findRequiredView(source, R.id.savingProgress, "field 'mSavingProgressBar'");
  }

  @Override
  public void unbind() {
    MemeEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemeImage = null;
    target.mImage = null;
    target.memeContainer = null;
    target.mEdtTopText = null;
    target.mEdtBottomText = null;
    target.mSavingProgressBar = null;
  }
}
