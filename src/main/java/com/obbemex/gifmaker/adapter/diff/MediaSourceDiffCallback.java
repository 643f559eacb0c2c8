/*
 * DiffUtil callback for MediaSource lists. It matches rows by hash code and treats them as
 * unchanged when both sources have the same non-null path.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.media.MediaSource;

import java.util.List;

public class MediaSourceDiffCallback extends BaseDiffCallback {
    public MediaSourceDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds something other than MediaSource.
        MediaSource oldItem = (MediaSource) oldList.get(oldItemPosition);
        MediaSource newItem = (MediaSource) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MediaSource oldItem = (MediaSource) oldList.get(oldItemPosition);
        MediaSource newItem = (MediaSource) newList.get(newItemPosition);
        String oldPath = oldItem.getPath();
        String newPath = newItem.getPath();
        // A null path on either side counts as changed; equal non-null paths let DiffUtil skip the
        // rebind.
        return oldPath != null && newPath != null && oldPath.equals(newPath);
    }
}
