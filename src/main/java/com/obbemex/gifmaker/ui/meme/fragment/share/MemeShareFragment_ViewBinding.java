/*
 * Connects MemeShareFragment's three view fields and its save button to the inflated layout, and
 * undoes this in unbind. Each id is looked up with the required-view helpers, which fail when a
 * view is absent and name the field or method. The save button calls onSaveMeme through a
 * DebouncingOnClickListener, which drops further clicks until the main thread re-enables it.
 * unbind clears the fields and removes the button's listener, and a second call throws.
 */
package com.obbemex.gifmaker.ui.meme.fragment.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MemeShareFragment_ViewBinding implements Unbinder {
  private MemeShareFragment target;

  /**
   * Kept only so that unbind can remove the click listener from it.
   */
  private View viewSaveMeme;

  public MemeShareFragment_ViewBinding(final MemeShareFragment target, View source) {
    this.target = target;

    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    target.mRvShare = Utils.findRequiredViewAsType(source, R.id.rvShare, "field 'mRvShare'", RecyclerView.class);
    target.mImageMeme = Utils.findRequiredViewAsType(source, R.id.memeImage, "field 'mImageMeme'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btnSaveGIF, "method 'onSaveMeme'");
    viewSaveMeme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveMeme();
      }
    });
  }

  @Override
  public void unbind() {
    MemeShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdContainerView = null;
    target.mRvShare = null;
    target.mImageMeme = null;

    viewSaveMeme.setOnClickListener(null);
    viewSaveMeme = null;
  }
}
