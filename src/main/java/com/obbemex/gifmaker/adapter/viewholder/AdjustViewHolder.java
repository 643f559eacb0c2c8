/*
 * Binds an AdjustItem to a row that shows an icon and a description. ButterKnife fills the view
 * fields in the constructor, so the bind methods can use them afterwards. A click reports the
 * row's adapter position and this holder to the listener.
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
import com.obbemex.gifmaker.ui.adjust.AdjustItem;

public class AdjustViewHolder extends SimpleViewHolder {

    @BindView(R.id.toolIcon)
    public ImageView mIcon;
    @BindView(R.id.toolDesc)
    public TextView mDesc;

    public AdjustViewHolder(Context context, View itemView) {
        super(context, itemView);

        // Must run before any bind call; until then mIcon and mDesc are null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindDetails(Object data) {
        // Data of any other type is ignored, so a recycled row keeps whatever the last AdjustItem
        // put there.
        if (data instanceof AdjustItem) {
            AdjustItem tool = (AdjustItem) data;

            mIcon.setImageResource(tool.getIconRes());
            mDesc.setText(tool.getDescription());
        }
    }

    @Override
    public void bindTitle(Object data) {
        // Stores the bound object on the row view, so code holding only the view can read it back
        // with getTag.
        itemView.setTag(data);
    }

    @Override
    public void setOnItemClickListener(final ItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped when no listener is set or when isPositionValid() is false,
                // for example while the row is being removed.
                if (listener != null && isPositionValid()) {
                    listener.onItemClick(getAdapterPosition(), AdjustViewHolder.this);
                }
            }
        });
    }

    /**
     * Long clicks are not handled; the argument is ignored.
     */
    @Override
    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {

    }
}
