/*
 * DiffUtil callback for ShareItem lists. It matches rows by hash code and treats them as unchanged
 * when their getId values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.share.ShareItem;

import java.util.List;

public class ShareItemDiffCallback extends BaseDiffCallback {
    public ShareItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds anything but ShareItem.
        ShareItem oldItem = (ShareItem) oldList.get(oldItemPosition);
        ShareItem newItem = (ShareItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ShareItem oldItem = (ShareItem) oldList.get(oldItemPosition);
        ShareItem newItem = (ShareItem) newList.get(newItemPosition);
        // Checked only for pairs already matched by hash code.
        return oldItem.getId() == newItem.getId();
    }
}
