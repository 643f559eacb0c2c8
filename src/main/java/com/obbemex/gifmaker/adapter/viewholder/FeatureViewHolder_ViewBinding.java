/*
 * Finds the icon, title and root views by id and assigns them to the feature tile holder's fields.
 * The root is found as a plain View with no type check. unbind sets all three fields to null, and
 * any lookup throws if the view is missing.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FeatureViewHolder_ViewBinding implements Unbinder {
  private FeatureViewHolder target;

  public FeatureViewHolder_ViewBinding(FeatureViewHolder target, View source) {
    this.target = target;

    target.mMainIcon = Utils.findRequiredViewAsType(source, R.id.mainIcon, "field 'mMainIcon'", ImageView.class);
    target.mMainDesc = Utils.findRequiredViewAsType(source, R.id.mainDesc, "field 'mMainDesc'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.mainRoot, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    FeatureViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainIcon = null;
    target.mMainDesc = null;
    target.mRootView = null;
  }
}
