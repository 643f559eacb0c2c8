/*
 * Binds a FilterItem to an effect row with a thumbnail, a title and an overlay that marks the
 * selected effect. The thumbnail is a resource loaded with Glide. The overlay colour comes from a
 * theme attribute resolved through the app's AppConfig. A click reports the adapter position and
 * this holder to the listener.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.filter.FilterItem;

public class EffectViewHolder extends SimpleViewHolder {

    @BindView(R.id.imgEffectThumb)
    ImageView mEffectThumb;
    @BindView(R.id.tvEffectTitle)
    TextView mEffectTitle;
    @BindView(R.id.viewOverlay)
    FrameLayout mEffectOverlay;

    /**
     * Read from the application singleton when the holder is created; it is used to resolve the
     * selection overlay colour.
     */
    private AppConfig appConfig = MvpApp.getInstance().getAppConfig();

    public EffectViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindDetails(Object data) {
        if (data instanceof FilterItem) {
            FilterItem item = (FilterItem) data;

            // Glide is given the application instance rather than this holder's context, so the
            // request is not tied to an activity lifecycle. SOURCE caches the decoded original,
            // not the resized result.
            Glide.with(MvpApp.getInstance())
                    .load(item.getIconRes())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mEffectThumb);

            mEffectTitle.setText(item.getName());

            // Both branches set the overlay, because holders are recycled. Without the else
            // branch, a row reused for an unselected effect would keep the selected tint.
            if (item.isSelected()) {
                mEffectOverlay.setBackgroundColor(appConfig.getAttrColor(R.attr.editor_effect_overlay));
            } else {
                mEffectOverlay.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void bindTitle(Object data) {
        // Stores the bound object on the row view, so it can be read back later with getTag.
        itemView.setTag(data);
    }

    @Override
    public void setOnItemClickListener(final ItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped when there is no listener or when isPositionValid() is false.
                if (listener != null && isPositionValid()) {
                    listener.onItemClick(getAdapterPosition(), EffectViewHolder.this);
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
