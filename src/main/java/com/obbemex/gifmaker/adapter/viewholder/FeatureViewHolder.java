/*
 * Binds a MenuItem to a feature tile with an icon, a title and a background colour. The colour is
 * taken from a fixed six-colour palette according to the tile's adapter position. A click reports
 * the adapter position and this holder to the listener.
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
import com.obbemex.gifmaker.model.menu.MenuItem;

public class FeatureViewHolder extends SimpleViewHolder {

    @BindView(R.id.mainIcon)
    public ImageView mMainIcon;
    @BindView(R.id.mainDesc)
    public TextView mMainDesc;
    @BindView(R.id.mainRoot)
    public View mRootView;

    /**
     * The palette that tiles cycle through; its length sets how often the colours repeat.
     */
    int[] backgroundColors = new int[] {
            R.color.main_color_7,
            R.color.main_color_8,
            R.color.main_color_9,
            R.color.main_color_10,
            R.color.main_color_11,
            R.color.main_color_12,
    };

    public FeatureViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindDetails(Object data) {
        if (data instanceof MenuItem) {
            MenuItem item = (MenuItem) data;
            mMainIcon.setImageResource(item.getIconRes());
            mMainDesc.setText(item.getTitleRes());
            // The colour depends on the adapter position at bind time, not on the item. For
            // example, position 7 gives 7 % 6 = 1, which is main_color_8. An item that moves to a
            // new position takes the colour of that position.
            mRootView.setBackgroundResource(backgroundColors[getAdapterPosition() % backgroundColors.length]);
        }
    }

    /**
     * Feature tiles have no title binding; the call does nothing.
     */
    @Override
    public void bindTitle(Object data) {

    }

    @Override
    public void setOnItemClickListener(final ItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped when there is no listener or when isPositionValid() is false.
                if (listener != null && isPositionValid()) {
                    listener.onItemClick(getAdapterPosition(), FeatureViewHolder.this);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {

    }
}
