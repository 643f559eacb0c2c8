/*
 * Backs a single-view-type RecyclerView list that is shown but not reordered. Holders come from
 * ViewHolderFactory for the adapter's fixed view type and get the click listeners when they are
 * created. onBindViewHolder fills in the title and then the details from the adapter's own copy of
 * the items. setItems replaces the contents through a DiffUtil result from DiffCallbackFactory
 * when one exists, and through a full refresh otherwise.
 */
package com.obbemex.gifmaker.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbemex.gifmaker.adapter.base.BaseViewHolder;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.adapter.base.SingleTypeAdapter;
import com.obbemex.gifmaker.adapter.diff.BaseDiffCallback;
import com.obbemex.gifmaker.factory.DiffCallbackFactory;
import com.obbemex.gifmaker.factory.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends SingleTypeAdapter {
    private int viewType;
    private Context context;
    private List<Object> items = new ArrayList<>();

    public SimpleListAdapter(Context context, List<Object> items, int viewType) {
        this.context = context;
        // Copies element references, so the caller's list can change without affecting the
        // adapter.
        this.items.addAll(items);
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public SimpleViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder viewHolder;
        int layoutId = ViewHolderFactory.getLayoutResId(viewType);
        // -1 means the factory has no layout for this view type, and null is returned.
        if (layoutId != -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            viewHolder = ViewHolderFactory.createViewHolder(viewType, context, view);

            // Listeners set on the adapter after this holder was built don't reach it.
            viewHolder.setOnItemClickListener(itemClickListener);
            viewHolder.setOnItemLongClickListener(itemLongClickListener);

            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderSource, int position) {
        BaseViewHolder holder = (BaseViewHolder) holderSource;
        Object item = items.get(position);
        holder.bindTitle(item);
        holder.bindDetails(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, so onCreateViewHolder receives this value.
        return viewType;
    }

    public List<Object> getItems() {
        return items;
    }

    public void clearItems() {
        // Clears without diffing; every row is dropped by one full refresh.
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        // The callback holds this.items as its old list, so the diff is computed before that list
        // is cleared and refilled.
        BaseDiffCallback callback = DiffCallbackFactory.createDiffCallback(viewType, this.items, items);

        if (callback == null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
            this.items.clear();
            this.items.addAll(items);
            diffResult.dispatchUpdatesTo(this);
        }
    }
}
