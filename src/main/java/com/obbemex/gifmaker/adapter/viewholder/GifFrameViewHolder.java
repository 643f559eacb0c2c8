/*
 * Shows one cached frame of a GIF being edited, loading its image through the ImageLoader passed
 * in as extra data. A long press on the row hands the holder to the drag listener so it can be
 * reordered. Only the delete icon reports clicks, with the holder's position, to the item
 * listener.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.bitmaploading.ImageLoader;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.ExtraDataViewHolder;
import com.obbemex.gifmaker.adapter.touch.DragStartListener;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;

public class GifFrameViewHolder extends ExtraDataViewHolder {
  @BindView(R.id.imgMediaThumb) public ImageView mImage;
  @BindView(R.id.imgDelete) public ImageView mBtnDelete;
  private ImageLoader imageLoader;

  public GifFrameViewHolder(Context context, View itemView,
                            DragStartListener dragStartListener, Object imageLoader) {
    super(context, itemView, dragStartListener, imageLoader);
    ButterKnife.bind(this, itemView);
    // The extra data must be an ImageLoader or null. Any other type fails this cast at
    // construction.
    this.imageLoader = ((ImageLoader) imageLoader);
  }

  @Override public void bindViews() {
    itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        dragStartListener.onStartDrag(GifFrameViewHolder.this);
        // Returning false reports the long click as not handled by this listener.
        return false;
      }
    });
  }

  @Override public void bindTitle(Object title) {
    itemView.setTag(title);
  }

  @Override public void bindDetails(Object details) {
    if (details instanceof CachedImage) {
      CachedImage item = (CachedImage) details;
      imageLoader.loadImage(item.getPath(), mImage);
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    // Clicks go to the delete icon, not the whole row, so a tap on the row itself does nothing
    // here.
    mBtnDelete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), GifFrameViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
