/*
 * Shows one feature row: bindDetails copies the icon, title and description of a ResourceText item
 * into three views that ButterKnife finds in the constructor. The click, long-click and title
 * methods are empty, so the row reacts to nothing, and only bindDetails changes what it shows.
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
import com.obbemex.gifmaker.model.info.ResourceText;

public class PremiumViewHolder extends SimpleViewHolder {
   @BindView(R.id.icFeature)
   ImageView mIcFeature;
   @BindView(R.id.tvTitle)
   TextView mTvTitle;

   @BindView(R.id.tvContent)
   TextView mTvContent;

   public PremiumViewHolder(Context context, View itemView) {
      super(context, itemView);
      // Binding has to run before bindDetails, because the three view fields stay null until it
      // does.
      ButterKnife.bind(this, itemView);
   }


   @Override
   public void setOnItemClickListener(ItemClickListener itemClickListener) {

   }

   @Override
   public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {

   }

   @Override
   public void bindTitle(Object o) {

   }

   @Override
   public void bindDetails(Object o) {
      // Any other item type is ignored, and the views keep whatever they last showed.
      if (o instanceof ResourceText) {
         ResourceText item = (ResourceText) o;
         mIcFeature.setImageResource(item.getIconRes());
         mTvTitle.setText(item.getTitle());
         mTvContent.setText(item.getDescription());

      }
   }
}
