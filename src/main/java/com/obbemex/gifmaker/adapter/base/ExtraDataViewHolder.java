/*
 * Bindable row holder that also keeps the drag-start listener and a payload object given at
 * construction, for subclasses to use.
 */
package com.obbemex.gifmaker.adapter.base;

import android.content.Context;
import android.view.View;

import com.obbemex.gifmaker.adapter.touch.DragStartListener;

public abstract class ExtraDataViewHolder extends BindableViewHolder {

    /**
     * Filled from the constructor's payload argument.
     */
    protected Object extraData;
    protected DragStartListener dragStartListener;

    protected ExtraDataViewHolder(Context context, View itemView, DragStartListener dragStartListener, Object payload) {
        super(context, itemView);
        this.dragStartListener = dragStartListener;
        this.extraData = payload;
    }
}
