/*
 * Shows a picked image as a thumbnail in a reorderable list. A long press starts a drag through
 * the listener held by the base class. The delete icon reports the position to the item listener.
 * The title is stored as the row's tag, and the extra data is only passed on to the base class.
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
import com.obbemex.gifmaker.adapter.base.ExtraDataViewHolder;
import com.obbemex.gifmaker.adapter.touch.DragStartListener;
import com.obbemex.gifmaker.model.gif.GifItem;

import java.io.File;

public class ImageSelectViewHolder extends ExtraDataViewHolder {
  @BindView(R.id.imgMediaThumb) public ImageView mThumbnail;
  @BindView(R.id.imgDelete) public ImageView mBtnDelete;

  public ImageSelectViewHolder(Context context, View itemView, DragStartListener dragStartListener,
                               Object extraData) {
    super(context, itemView, dragStartListener, extraData);
    ButterKnife.bind(this, itemView);
  }

  @Override public void bindViews() {
    itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        dragStartListener.onStartDrag(ImageSelectViewHolder.this);
        // Returning false reports the long press as not handled by this listener.
        return false;
      }
    });
  }

  @Override public void bindTitle(Object title) {
    itemView.setTag(title);
  }

  @Override public void bindDetails(Object details) {
    if (details instanceof GifItem) {
      final GifItem item = (GifItem) details;
      // GifItem's name is treated as a file path; Uri.fromFile turns it into a file URI for Glide.
      Uri uri = Uri.fromFile(new File(item.getName()));
      Glide.with(context)
          .load(uri)
          .sizeMultiplier(0.5f)
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(mThumbnail);
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    mBtnDelete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), ImageSelectViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
