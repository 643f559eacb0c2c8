/*
 * Binds a Credit to a row with a rounded profile image, a name and a role. The image is a drawable
 * resource loaded through Glide so that RoundCornersTransform can be applied to it. Credit rows
 * ignore both click and long-click listeners.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.obbemex.gifmaker.customize.countdown.RoundCornersTransform;
import com.obbemex.gifmaker.ui.credits.Credit;

public class CreditViewHolder extends SimpleViewHolder {

    /**
     * These fields are package-private rather than private so that the binding class in this
     * package can assign them.
     */
    @BindView(R.id.imgProfile)
    ImageView mImgProfile;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvRole)
    TextView mTvRole;

    public CreditViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindDetails(Object data) {
        if (data instanceof Credit) {
            Credit item = (Credit) data;

            // The same resource serves as the placeholder, so the unrounded image shows until the
            // rounded result is ready. RESULT caches only the transformed bitmap.
            Glide.with(context)
                    .load(item.getIconRes())
                    .placeholder(ContextCompat.getDrawable(context, item.getIconRes()))
                    .transform(new RoundCornersTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mImgProfile);

            // The name comes from a string resource id, while the role line shows the credit's
            // language value.
            mTvName.setText(item.getTitleRes());
            mTvRole.setText(item.getLanguage());
        }
    }

    @Override
    public void bindTitle(Object data) {

    }

    /**
     * Credit rows take no click or long-click handlers; both setters ignore their argument.
     */
    @Override
    public void setOnItemClickListener(ItemClickListener listener) {

    }

    @Override
    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {

    }
}
