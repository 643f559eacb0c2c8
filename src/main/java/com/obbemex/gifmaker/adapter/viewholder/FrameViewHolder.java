/*
 * Shows a frame choice as a drawable-resource thumbnail and keeps the row's title as the item
 * view's tag. Clicks on the whole row are reported with the holder's position.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.frame.FrameItem;

public class FrameViewHolder extends SimpleViewHolder {

  @BindView(R.id.imgFrame) public ImageView mFrameThumb;

  public FrameViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override public void bindTitle(Object title) {
    // The title is kept only as the view's tag; nothing is drawn for it.
    itemView.setTag(title);
  }

  @Override public void bindDetails(Object details) {
    if (details instanceof FrameItem) {
      final FrameItem item = (FrameItem) details;
      // getIconRes must be a drawable resource id. Any other details type keeps the old image.
      mFrameThumb.setImageResource(item.getIconRes());
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), FrameViewHolder.this);
        }
      }
    });
  }

  /**
   * Long clicks are not wired for frames.
   */
  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
