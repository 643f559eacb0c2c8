/*
 * Holds the click, long-click and move listeners shared by the app's RecyclerView adapters.
 * Subclasses read these protected fields when they build holders or move items.
 */
package com.obbemex.gifmaker.adapter.base;

import android.support.v7.widget.RecyclerView;

import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.ItemMoveListener;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ItemClickListener itemClickListener;
    protected ItemLongClickListener itemLongClickListener;
    protected ItemMoveListener itemMoveListener;
    /**
     * Always this adapter, assigned in the constructor.
     */
    protected BaseAdapter self;

    public BaseAdapter() {
        self = this;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemMoveListener(ItemMoveListener listener) {
        this.itemMoveListener = listener;
    }
}
