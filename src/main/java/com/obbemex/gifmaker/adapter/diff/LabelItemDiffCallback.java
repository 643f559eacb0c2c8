/*
 * DiffUtil callback for LabelItem lists. Rows count as the same item when their hash codes match,
 * and as unchanged when both have the same non-null text.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.label.LabelItem;

import java.util.List;

public class LabelItemDiffCallback extends BaseDiffCallback {
    public LabelItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds something other than LabelItem.
        LabelItem oldItem = (LabelItem) oldList.get(oldItemPosition);
        LabelItem newItem = (LabelItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        LabelItem oldItem = (LabelItem) oldList.get(oldItemPosition);
        LabelItem newItem = (LabelItem) newList.get(newItemPosition);
        String oldTitle = oldItem.getText();
        String newTitle = newItem.getText();
        // Text null on either side gives false; equal non-null text lets DiffUtil skip the rebind.
        return oldTitle != null && newTitle != null && oldTitle.equals(newTitle);
    }
}
