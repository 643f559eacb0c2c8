/*
 * Row holder that adds bindViews, which ReorderableListAdapter calls once when it creates the
 * holder.
 */
package com.obbemex.gifmaker.adapter.base;

import android.content.Context;
import android.view.View;

public abstract class BindableViewHolder extends BaseViewHolder {
    public BindableViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public abstract void bindViews();
}
