/*
 * Shared DiffUtil callback base that holds the old and new lists and reports their sizes;
 * subclasses compare single items by position.
 */
package com.obbemex.gifmaker.adapter.diff;

import android.support.v7.util.DiffUtil;

import java.util.List;

public abstract class BaseDiffCallback extends DiffUtil.Callback {
    /**
     * The lists are kept by reference, not copied, so both must stay unchanged until the diff has
     * been calculated.
     */
    protected final List<Object> oldList;
    protected final List<Object> newList;

    protected BaseDiffCallback(List<Object> oldList, List<Object> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }
}
