/*
 * Shows the cover of one GIF search result and passes row taps to an ItemClickListener.
 * bindDetails loads the small GIF URL of a GifFormats item through Glide, center-cropped and
 * disk-cached. While it loads, a solid color placeholder is shown, picked from a seven-entry
 * palette by the row's position, so neighbouring rows show different colors.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.obbemex.gifmaker.model.search.GifFormats;

public class TenorGifViewHolder extends SimpleViewHolder {
  @BindView(R.id.gifCoverImage)
  public ImageView mGifCoverImage;

  /**
   * Holds seven color resource ids, picked by position modulo the array length.
   */
  private int[] colorResIds;

  public TenorGifViewHolder(Context context, View itemView) {
    super(context, itemView);
    this.colorResIds = new int[] {
        R.color.app_giffy_g,
        R.color.app_giffy_i,
        R.color.app_giffy_f1,
        R.color.app_giffy_f2,
        R.color.app_giffy_y,
        R.color.app_giffy_m,
        R.color.app_giffy_e
    };
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void setOnItemClickListener(final ItemClickListener itemClickListener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null && isPositionValid()) {
          itemClickListener.onItemClick(getPosition(), TenorGifViewHolder.this);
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
    if (sectionItem instanceof GifFormats) {
      GifFormats gif = (GifFormats) sectionItem;
      // placeholder color cycles through the palette by position
      int position = getPosition();
      // Example: position 9 gives 9 % 7 = 2, the third entry, so positions 2, 9 and 16 share that
      // color.
      int colorResId = colorResIds[position % colorResIds.length];
      // Turns the resource id into a color int for the placeholder drawable.
      int colorInt = context.getResources().getColor(colorResId);
      ColorDrawable colorDrawable = new ColorDrawable(colorInt);
      Glide.with(context).load(Uri.parse(gif.getTinyGif().getUrl()))
          .placeholder(colorDrawable)
          .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mGifCoverImage);

      // The cover view is set visible whenever a GifFormats item is bound.
      mGifCoverImage.setVisibility(View.VISIBLE);
    }
  }
}
