package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.share.ShareItem;

import java.util.List;

/**
 * Diff rules for lists of ShareItem.
 */
public class LayerDiffCallback extends BaseDiffCallback {
    public LayerDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        ShareItem oldItem = (ShareItem) oldList.get(oldItemPosition);
        ShareItem newItem = (ShareItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        ShareItem oldItem = (ShareItem) oldList.get(oldItemPosition);
        ShareItem newItem = (ShareItem) newList.get(newItemPosition);
        return oldItem.getId() != newItem.getId();
    }
}
