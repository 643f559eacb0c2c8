/*
 * Shows a meme thumbnail from a MediaSource's thumbnail URI. While the image loads, a solid colour
 * placeholder is shown, picked from a fixed palette by adapter position. Row clicks report the
 * position to the listener.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.media.MediaSource;

public class MemeViewHolder extends SimpleViewHolder {

  @BindView(R.id.memeThumb) ImageView mMemeThumb;

  /**
   * Seven colour resources. The placeholder index wraps with modulo, so this array must not be
   * empty.
   */
  private int[] colorResIds = {
      R.color.app_giffy_g,
      R.color.app_giffy_i,
      R.color.app_giffy_f1,
      R.color.app_giffy_f2,
      R.color.app_giffy_y,
      R.color.app_giffy_m,
      R.color.app_giffy_e,
  };

  public MemeViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override public void bindTitle(Object title) {

  }

  @Override public void bindDetails(Object details) {
    if (details instanceof MediaSource) {
      final MediaSource item = (MediaSource) details;
      // With seven colours, position 9 gives 9 % 7 = 2 and the app_giffy_f1 colour, and position 7
      // wraps back to the first.
      int color = context.getResources().getColor(colorResIds[getPosition() % colorResIds.length]);
      ColorDrawable colorDrawable = new ColorDrawable(color);
      // centerCrop fills the cell and RESULT caches that cropped result on disk. The colour shows
      // until the image arrives.
      Glide.with(context).load(item.getThumbUri())
          .centerCrop()
          .placeholder(colorDrawable)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(mMemeThumb);
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), MemeViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
