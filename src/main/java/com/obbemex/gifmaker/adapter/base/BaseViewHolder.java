/*
 * Base row holder that keeps a Context and declares the listener setters and the two bind steps,
 * title and details, which the adapters call for each item.
 */
package com.obbemex.gifmaker.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * False once RecyclerView has no adapter position for this holder, such as after the holder's
     * row is removed.
     */
    protected boolean isPositionValid() {
        return getAdapterPosition() != RecyclerView.NO_POSITION;
    }

    public abstract void setOnItemClickListener(ItemClickListener listener);

    public abstract void setOnItemLongClickListener(ItemLongClickListener listener);

    public abstract void bindDetails(Object item);

    public abstract void bindTitle(Object item);
}
