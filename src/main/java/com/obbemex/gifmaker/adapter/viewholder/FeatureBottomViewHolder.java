/*
 * Binds a MenuItem to a compact action button: it sets the icon and shows a marker when the item
 * is flagged as a new feature. A click reports the adapter position and this holder to the
 * listener.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.menu.MenuItem;

public class FeatureBottomViewHolder extends SimpleViewHolder {

    @BindView(R.id.actionIcon)
    public ImageView mIcon;
    @BindView(R.id.actionRoot)
    public View mRoot;
    /**
     * Package-private so the binding class can assign it; it is shown or hidden on each bind.
     */
    @BindView(R.id.actionNew)
    View mNewIcon;

    public FeatureBottomViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindDetails(Object data) {
        if (data instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) data;

            mIcon.setImageResource(menuItem.getIconRes());
            // The marker is set in both cases, so a recycled row never keeps a marker from an
            // earlier item.
            mNewIcon.setVisibility(menuItem.isNewFeature() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These buttons have no title binding; the call does nothing.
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
                    listener.onItemClick(getAdapterPosition(), FeatureBottomViewHolder.this);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {

    }
}
