/*
 * DiffUtil callback for CachedImage lists in the editor. It matches rows by hash code and treats
 * them as unchanged when both images have the same non-null path.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.ui.editor.model.CachedImage;

import java.util.List;

public class EditorItemDiffCallback extends BaseDiffCallback {
    public EditorItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds something other than CachedImage.
        CachedImage oldItem = (CachedImage) oldList.get(oldItemPosition);
        CachedImage newItem = (CachedImage) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CachedImage oldItem = (CachedImage) oldList.get(oldItemPosition);
        CachedImage newItem = (CachedImage) newList.get(newItemPosition);
        String oldPath = oldItem.getPath();
        String newPath = newItem.getPath();
        // Equal paths mean no rebind; a null path on either side always counts as changed.
        return oldPath != null && newPath != null && oldPath.equals(newPath);
    }
}
