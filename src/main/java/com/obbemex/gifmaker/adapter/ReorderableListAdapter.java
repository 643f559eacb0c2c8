/*
 * Backs a single-view-type RecyclerView list whose rows can be moved and removed. Holders come
 * from ViewHolderFactory for the adapter's fixed view type, and each one receives the drag-start
 * listener and payload given to the constructor. Item data is bound when a holder is attached to
 * the window, so onBindViewHolder does nothing. Moves and removals edit the adapter's own copy of
 * the items and then notify RecyclerView. setItems swaps in a new list, using a DiffUtil result
 * from DiffCallbackFactory when one exists and a full refresh otherwise.
 */
package com.obbemex.gifmaker.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbemex.gifmaker.adapter.base.BaseViewHolder;
import com.obbemex.gifmaker.adapter.base.BindableViewHolder;
import com.obbemex.gifmaker.adapter.base.ListAdapter;
import com.obbemex.gifmaker.adapter.diff.BaseDiffCallback;
import com.obbemex.gifmaker.adapter.touch.DragStartListener;
import com.obbemex.gifmaker.adapter.touch.ItemMoveListener;
import com.obbemex.gifmaker.factory.DiffCallbackFactory;
import com.obbemex.gifmaker.factory.ViewHolderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReorderableListAdapter extends ListAdapter implements ItemMoveListener {
    private int viewType;
    private Context context;
    /**
     * Adapter-owned copy of the rows; every move, removal and replacement edits this list, and
     * getItems hands out this same list.
     */
    private List<Object> items = new ArrayList<>();
    private DragStartListener dragStartListener;
    private Object payload;

    public ReorderableListAdapter(Context context, List<Object> items, int type, DragStartListener dragStartListener, Object payload) {
        this.context = context;
        // Copies the element references, so later changes to the caller's list don't reach the
        // adapter.
        this.items.addAll(items);
        this.viewType = type;
        this.dragStartListener = dragStartListener;
        this.payload = payload;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public BindableViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BindableViewHolder viewHolder;
        int layoutId = ViewHolderFactory.getLayoutResId(viewType);
        if (layoutId != -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            viewHolder = ViewHolderFactory.createAdapterViewHolder(viewType, context, view, dragStartListener, payload);

            // Listeners are read when the holder is created, so a holder built before
            // setOnItemClickListener keeps the earlier value, possibly null.
            viewHolder.setOnItemClickListener(itemClickListener);
            viewHolder.setOnItemLongClickListener(itemLongClickListener);
            // bindViews runs once per holder, after its listeners are set and before any item is
            // bound to it.
            viewHolder.bindViews();

            return viewHolder;
        }
        // A layout id of -1 from the factory means it has no layout for this view type, so no
        // holder is made.
        return null;
    }

    // Items are bound here rather than in onBindViewHolder
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holderSource) {
        super.onViewAttachedToWindow(holderSource);
        // Each attach rebinds title and then details from the item at the holder's current adapter
        // position.
        int position = holderSource.getAdapterPosition();
        BaseViewHolder holder = (BaseViewHolder) holderSource;
        Object item = items.get(position);
        holder.bindTitle(item);
        holder.bindDetails(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swapping one step at a time shifts every row in between by one place. Example: [A,B,C,D]
        // moved from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // The list is already in its new order when the listener is called, and the listener runs
        // before RecyclerView is notified.
        if (itemMoveListener != null) {
            itemMoveListener.onItemMoved(fromPosition, toPosition);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Only RecyclerView is told of the removal; the move listener is not called.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public List<Object> getItems() {
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        // The callback keeps a reference to this.items as its old list, so the diff has to be
        // calculated before that list is cleared and refilled below.
        BaseDiffCallback callback = DiffCallbackFactory.createDiffCallback(viewType, this.items, items);

        // A null callback means the factory has none for this view type, so every row is redrawn.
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
