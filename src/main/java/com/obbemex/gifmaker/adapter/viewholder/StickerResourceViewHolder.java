/*
 * Shows the thumbnail of one sticker group and passes row taps to an ItemClickListener.
 * bindDetails turns the location and name of a StickerGroup into a Uri. Glide then loads that Uri
 * into the single bound ImageView, center-cropped and disk-cached.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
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
import com.obbemex.gifmaker.model.sticker.StickerGroup;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

import java.io.File;

public class StickerResourceViewHolder extends SimpleViewHolder {
   @BindView(R.id.stickerItemImg)
   ImageView mStickerThumb;

   public StickerResourceViewHolder(Context context, View itemView) {
      super(context, itemView);
      ButterKnife.bind(this, itemView);
   }

   @Override
   public void setOnItemClickListener(final ItemClickListener itemClickListener) {
      itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The tap is forwarded only when a listener is set and isPositionValid passes.
            if (itemClickListener != null && isPositionValid()) {
               itemClickListener.onItemClick(getPosition(), StickerResourceViewHolder.this);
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
      // Items that are not a StickerGroup leave the thumbnail as it was.
      if (sectionItem instanceof StickerGroup) {
         StickerGroup item = (StickerGroup) sectionItem;
         StickerManager.GroupLocation location = item.getLocation();
         String name = item.getName();
         Uri uri = (location == StickerManager.GroupLocation.ASSET)
             ? Uri.parse("file:///android_asset/" + name)
             : Uri.fromFile(new File(name));
         // RESULT caching stores the cropped thumbnail, so binding the same group again reuses it.
         Glide.with(context).load(uri).centerCrop()
             .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mStickerThumb);
      }
   }
}
