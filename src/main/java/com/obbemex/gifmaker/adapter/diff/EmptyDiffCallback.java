/*
 * DiffUtil callback that never matches any rows, so every old item is treated as removed and every
 * new one as inserted.
 */
package com.obbemex.gifmaker.adapter.diff;

import java.util.List;

public class EmptyDiffCallback extends BaseDiffCallback {
    public EmptyDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
