/*
 * Shows one listed app with its icon, name, description and rating from a MarketApp, and reports a
 * click anywhere on the row with the holder's position.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.market.MarketApp;

public class MarketViewHolder extends SimpleViewHolder {

  @BindView(R.id.imgAppIcon) public ImageView mAppIcon;
  @BindView(R.id.tvAppName) public TextView mAppName;
  @BindView(R.id.txtAppDesc) public TextView mAppDesc;
  @BindView(R.id.ratingBar)  public RatingBar mRatingBar;
  @BindView(R.id.btnInstall) public Button mBtnInstall;

  public MarketViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Titles are not shown in this row.
   */
  @Override public void bindTitle(Object title) {

  }

  @Override public void bindDetails(Object details) {
    if (details instanceof MarketApp) {
      final MarketApp item = (MarketApp) details;
      mAppDesc.setText(item.getDescription());
      // setRating takes a float, and the bar keeps it within its configured range.
      mRatingBar.setRating(item.getRating());
      mAppName.setText(item.getName());
      // Integer.valueOf selects Glide's Integer overload, which treats the value as a drawable
      // resource id. RESULT caches the center-cropped icon on disk.
      Glide.with(context).load(Integer.valueOf(item.getIconRes()))
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(mAppIcon);
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), MarketViewHolder.this);
        }
      }
    });
  }

  /**
   * Long clicks are not handled for market rows.
   */
  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
