/*
 * DiffUtil callback for Album lists. It matches rows by hash code and treats them as unchanged
 * when both have the same non-null name.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.gif.Album;

import java.util.List;

public class AlbumDiffCallback extends BaseDiffCallback {
    public AlbumDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw if a list holds something other than Album.
        Album oldItem = (Album) oldList.get(oldItemPosition);
        Album newItem = (Album) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Album oldItem = (Album) oldList.get(oldItemPosition);
        Album newItem = (Album) newList.get(newItemPosition);
        String oldTitle = oldItem.getName();
        String newTitle = newItem.getName();
        // A null name on either side gives false, so the row is rebound; "Trip" against "Trip"
        // gives true.
        return oldTitle != null && newTitle != null && oldTitle.equals(newTitle);
    }
}
