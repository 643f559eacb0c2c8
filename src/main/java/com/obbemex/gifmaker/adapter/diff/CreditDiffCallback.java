/*
 * DiffUtil callback for Credit lists that matches rows by hash code.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.ui.credits.Credit;

import java.util.List;

public class CreditDiffCallback extends BaseDiffCallback {
    public CreditDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw if a list holds something other than Credit.
        Credit oldItem = (Credit) oldList.get(oldItemPosition);
        Credit newItem = (Credit) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so every matched credit is reported as changed and its row is rebound on
        // each update.
        return false;
    }
}
