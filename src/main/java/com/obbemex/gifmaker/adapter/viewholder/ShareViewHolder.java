/*
 * Shows one share target as an icon and a description, and passes row taps to an
 * ItemClickListener. bindDetails accepts only a ShareItem and loads its icon resource id through
 * Glide instead of setting the image directly. Glide center-crops the image and keeps the
 * transformed result in its disk cache.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.share.ShareItem;

public class ShareViewHolder extends SimpleViewHolder {
    @BindView(R.id.toolIcon)
    public ImageView mIcon;

    @BindView(R.id.toolDesc)
    public TextView mDesc;

    public ShareViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is passed on with this holder only when a listener is set and
                // isPositionValid passes.
                if (itemClickListener != null && isPositionValid()) {
                    itemClickListener.onItemClick(getPosition(), ShareViewHolder.this);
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
        // Items of any other type leave the row unchanged.
        if (sectionItem instanceof ShareItem) {
            ShareItem item = (ShareItem) sectionItem;
            itemView.layout(0, 0, 0, 0);
            // Integer.valueOf makes Glide treat the value as a resource id.
            // DiskCacheStrategy.RESULT keeps the cropped output on disk, so later binds of the
            // same icon skip the transform.
            Glide.with(context).load(Integer.valueOf(item.getIconRes())).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIcon);
            mDesc.setText(item.getDescription());
        }
    }
}
