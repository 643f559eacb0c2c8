/*
 * Binds the four annotated views of MemeChooseFragment. The constructor looks each one up by id in
 * the inflated layout and casts it to the field's type, failing if it is missing or of another
 * type. unbind sets those fields back to null.
 */
package com.obbemex.gifmaker.ui.meme.fragment.choose;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;

public class MemeChooseFragment_ViewBinding implements Unbinder {
  private MemeChooseFragment target;

  public MemeChooseFragment_ViewBinding(MemeChooseFragment target, View source) {
    this.target = target;

    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.mRvMeme = Utils.findRequiredViewAsType(source, R.id.rvMeme, "field 'mRvMeme'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", android.support.design.widget.TabLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MemeChooseFragment target = this.target;
    // target is null after the first unbind, so each binding can be unbound only once; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressFrameLayout = null;
    target.mRvMeme = null;
    target.mTabLayout = null;
    target.mAdContainer = null;
  }
}
