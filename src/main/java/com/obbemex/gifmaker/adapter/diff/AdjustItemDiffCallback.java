/*
 * DiffUtil callback for AdjustItem lists. It matches rows by hash code and treats them as
 * unchanged when their getType values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.ui.adjust.AdjustItem;

import java.util.List;

public class AdjustItemDiffCallback extends BaseDiffCallback {
    public AdjustItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts fail with ClassCastException if a list holds anything other than AdjustItem.
        AdjustItem oldItem = (AdjustItem) oldList.get(oldItemPosition);
        AdjustItem newItem = (AdjustItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AdjustItem oldItem = (AdjustItem) oldList.get(oldItemPosition);
        AdjustItem newItem = (AdjustItem) newList.get(newItemPosition);
        // A true result lets DiffUtil skip rebinding the matched row.
        return oldItem.getType() == newItem.getType();
    }
}
