/*
 * Loads a thumbnail for a picked media file, choosing how to decode it by the GifItem's id. Id 0
 * takes a still frame through a video decoder built in the constructor, 1 loads a half-size
 * center-cropped image, and 2 loads a plain bitmap. The decoder and bitmap pool are created once
 * per holder and reused on every bind. Row clicks report the position to the listener.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.gif.GifItem;

import java.io.File;

public class MediaViewHolder extends SimpleViewHolder {
  @BindView(R.id.imgMediaThumb) public ImageView mThumbnail;
  BitmapPool bitmapPool;
  FileDescriptorBitmapDecoder videoThumbDecoder;

  public MediaViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
    // The decoder shares Glide's bitmap pool so decoded bitmaps can be reused across cells.
    bitmapPool = Glide.get(context).getBitmapPool();
    videoThumbDecoder = new FileDescriptorBitmapDecoder(
        new VideoBitmapDecoder(1000000),
        bitmapPool, DecodeFormat.PREFER_ARGB_8888);
  }

  @Override public void bindTitle(Object title) {

  }

  @Override public void bindDetails(Object details) {
    if (details instanceof GifItem) {
      final GifItem item = (GifItem) details;
      String name = item.getName();
      // A null name returns before any load, so the view keeps whatever image it showed before.
      if (name == null) return;
      Uri uri = Uri.fromFile(new File(name));
      // Any id other than 0, 1 or 2 starts no load and likewise leaves the old image.
      switch (item.getId()) {
        case 0:
          // Id 0 decodes through the shared video thumbnail decoder.
          Glide.with(context).load(uri)
              .asBitmap()
              .videoDecoder(videoThumbDecoder)
              .into(mThumbnail);
          break;
        case 1:
          // For a 300 pixel wide view, a sizeMultiplier of 0.5 requests a 150 pixel image. ALL
          // caches both the source and the cropped result on disk.
          Glide.with(context)
              .load(uri)
              .sizeMultiplier(0.5f)
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(mThumbnail);
          break;
        case 2:
          // asBitmap yields a single Bitmap, so an animated file shows only a still frame here.
          Glide.with(context)
              .load(uri)
              .asBitmap()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(mThumbnail);
          break;
      }
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), MediaViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
