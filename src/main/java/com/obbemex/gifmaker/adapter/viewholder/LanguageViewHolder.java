/*
 * Shows a language choice as a flag image and a country name, both taken as resource ids from a
 * LanguageItem. Row clicks are reported with the holder's position.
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
import com.obbemex.gifmaker.model.language.LanguageItem;

public class LanguageViewHolder extends SimpleViewHolder {
  @BindView(R.id.imgFlag) ImageView mFlagImg;
  @BindView(R.id.tvCountry) TextView mTvCountry;

  public LanguageViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * The title is ignored; all content comes from bindDetails.
   */
  @Override public void bindTitle(Object title) {

  }

  @Override public void bindDetails(Object details) {
    if (details instanceof LanguageItem) {
      final LanguageItem item = (LanguageItem) details;
      // getFlagRes must be a drawable id and getNameRes a string id. setText with an int looks the
      // text up in resources and throws if no such string exists.
      mFlagImg.setImageResource(item.getFlagRes());
      mTvCountry.setText(item.getNameRes());
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), LanguageViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
