/*
 * Row holder type built for SimpleListAdapter; adds nothing to BaseViewHolder's Context and bind
 * contract.
 */
package com.obbemex.gifmaker.adapter.base;

import android.content.Context;
import android.view.View;

public abstract class SimpleViewHolder extends BaseViewHolder {
    public SimpleViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
