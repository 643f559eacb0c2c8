/*
 * Displays one ActionItem as an icon and a label and reports taps on the row to an
 * ItemClickListener. The constructor binds the two views, setOnItemClickListener installs the tap
 * handler, and bindDetails fills the views. Long clicks and titles are ignored.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.ui.action.ActionItem;

public class SingleActionViewHolder extends SimpleViewHolder {
  @BindView(R.id.actionIcon)
  ImageView mActionIcon;

  @BindView(R.id.actionDesc)
  TextView mActionDesc;

  public SingleActionViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void setOnItemClickListener(final ItemClickListener itemClickListener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap is forwarded with this holder only when a listener exists and isPositionValid
        // passes.
        if (itemClickListener != null && isPositionValid()) {
          itemClickListener.onItemClick(getPosition(), SingleActionViewHolder.this);
        }
      }
    });
  }

  @Override
  public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
    // do nothing
  }

  @Override
  public void bindTitle(Object sectionItem) {
    // do nothing
  }

  @Override
  public void bindDetails(Object sectionItem) {
    // Anything other than an ActionItem leaves the icon and the label as they were.
    if (sectionItem instanceof ActionItem) {
      ActionItem item = (ActionItem) sectionItem;
      mActionIcon.setImageResource(item.getIconRes());
      mActionDesc.setText(item.getLabel());
    }
  }
}
