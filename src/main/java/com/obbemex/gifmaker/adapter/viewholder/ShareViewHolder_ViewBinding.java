package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

/**
 * The ids toolIcon and toolDesc must exist in the share item layout.
 */
public class ShareViewHolder_ViewBinding implements Unbinder {
  private ShareViewHolder target;

  public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.a(source, R.id.toolIcon, "field 'mIcon'", ImageView.class);
    target.mDesc = Utils.a(source, R.id.toolDesc, "field 'mDesc'", TextView.class);
  }

}
