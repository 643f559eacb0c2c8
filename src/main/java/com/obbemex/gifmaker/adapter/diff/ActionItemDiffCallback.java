/*
 * DiffUtil callback for ActionItem lists. Rows count as the same item when their hash codes match,
 * and as unchanged when their action ids match.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.ui.action.ActionItem;

import java.util.List;

public class ActionItemDiffCallback extends BaseDiffCallback {
    public ActionItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if either list holds anything other than ActionItem.
        ActionItem oldItem = (ActionItem) oldList.get(oldItemPosition);
        ActionItem newItem = (ActionItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ActionItem oldItem = (ActionItem) oldList.get(oldItemPosition);
        ActionItem newItem = (ActionItem) newList.get(newItemPosition);
        // DiffUtil asks this only for pairs that passed areItemsTheSame; a differing action id
        // makes it rebind the row.
        return oldItem.getActionId() == newItem.getActionId();
    }
}
