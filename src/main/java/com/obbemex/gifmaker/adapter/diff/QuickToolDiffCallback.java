/*
 * DiffUtil callback for QuickTool lists. It matches rows by hash code and treats them as unchanged
 * when their getId values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.quicktool.QuickTool;

import java.util.List;

public class QuickToolDiffCallback extends BaseDiffCallback {
    public QuickToolDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds anything but QuickTool.
        QuickTool oldItem = (QuickTool) oldList.get(oldItemPosition);
        QuickTool newItem = (QuickTool) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        QuickTool oldItem = (QuickTool) oldList.get(oldItemPosition);
        QuickTool newItem = (QuickTool) newList.get(newItemPosition);
        // A differing id makes DiffUtil rebind the matched row.
        return oldItem.getId() == newItem.getId();
    }
}
