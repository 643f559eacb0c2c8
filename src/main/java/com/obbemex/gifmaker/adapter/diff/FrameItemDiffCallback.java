/*
 * DiffUtil callback for FrameItem lists. It matches rows by hash code and treats them as unchanged
 * when their getId values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.frame.FrameItem;

import java.util.List;

public class FrameItemDiffCallback extends BaseDiffCallback {
    public FrameItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds anything but FrameItem.
        FrameItem oldItem = (FrameItem) oldList.get(oldItemPosition);
        FrameItem newItem = (FrameItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FrameItem oldItem = (FrameItem) oldList.get(oldItemPosition);
        FrameItem newItem = (FrameItem) newList.get(newItemPosition);
        // A differing id makes DiffUtil report the matched row as changed.
        return oldItem.getId() == newItem.getId();
    }
}
