/*
 * DiffUtil callback for MarketApp lists. It matches rows by hash code and treats them as unchanged
 * when their getId values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.market.MarketApp;

import java.util.List;

public class MarketAppDiffCallback extends BaseDiffCallback {
    public MarketAppDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds anything but MarketApp.
        MarketApp oldItem = (MarketApp) oldList.get(oldItemPosition);
        MarketApp newItem = (MarketApp) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MarketApp oldItem = (MarketApp) oldList.get(oldItemPosition);
        MarketApp newItem = (MarketApp) newList.get(newItemPosition);
        // A differing id makes DiffUtil report the matched row as changed.
        return oldItem.getId() == newItem.getId();
    }
}
