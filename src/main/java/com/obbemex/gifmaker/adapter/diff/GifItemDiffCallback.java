/*
 * DiffUtil callback for GifItem lists. It matches rows by hash code and treats them as unchanged
 * when both have the same non-null name.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.gif.GifItem;

import java.util.List;

public class GifItemDiffCallback extends BaseDiffCallback {
    public GifItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw if a list holds something other than GifItem.
        GifItem oldItem = (GifItem) oldList.get(oldItemPosition);
        GifItem newItem = (GifItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GifItem oldItem = (GifItem) oldList.get(oldItemPosition);
        GifItem newItem = (GifItem) newList.get(newItemPosition);
        String oldName = oldItem.getName();
        String newName = newItem.getName();
        // A null name on either side gives false, so the row is rebound even if both names are
        // null.
        return oldName != null && newName != null && oldName.equals(newName);
    }
}
