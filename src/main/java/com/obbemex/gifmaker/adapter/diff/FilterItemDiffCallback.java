/*
 * DiffUtil callback for FilterItem lists. Rows count as the same item when their hash codes match,
 * and as unchanged when their getId values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.filter.FilterItem;

import java.util.List;

public class FilterItemDiffCallback extends BaseDiffCallback {
    public FilterItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw if a list holds something other than FilterItem.
        FilterItem oldItem = (FilterItem) oldList.get(oldItemPosition);
        FilterItem newItem = (FilterItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FilterItem oldItem = (FilterItem) oldList.get(oldItemPosition);
        FilterItem newItem = (FilterItem) newList.get(newItemPosition);
        // Checked only for pairs that passed areItemsTheSame; false makes DiffUtil rebind the row.
        return oldItem.getId() == newItem.getId();
    }
}
