/*
 * Wires the four views of a QuickToolViewHolder by id and releases them on unbind. mTvPro and
 * mRootView are plain View fields, so findRequiredView fetches them without a type check. The icon
 * and the description are typed as ImageView and TextView, and a missing or mistyped id throws
 * with the field name in the message.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class QuickToolViewHolder_ViewBinding implements Unbinder {
  private QuickToolViewHolder target;

  public QuickToolViewHolder_ViewBinding(QuickToolViewHolder target, View source) {
    this.target = target;

    target.mTvPro = Utils.findRequiredView(source, R.id.tvPro, "field 'mTvPro'");
    target.mMainIcon = Utils.findRequiredViewAsType(source, R.id.mainIcon, "field 'mMainIcon'", ImageView.class);
    target.mMainDesc = Utils.findRequiredViewAsType(source, R.id.mainDesc, "field 'mMainDesc'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.mainRoot, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    QuickToolViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPro = null;
    target.mMainIcon = null;
    target.mMainDesc = null;
    target.mRootView = null;
  }
}
