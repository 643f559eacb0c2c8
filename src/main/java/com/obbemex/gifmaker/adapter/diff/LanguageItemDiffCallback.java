/*
 * DiffUtil callback for LanguageItem lists. It matches rows by hash code and treats them as
 * unchanged when their getId values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.language.LanguageItem;

import java.util.List;

public class LanguageItemDiffCallback extends BaseDiffCallback {
    public LanguageItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw if a list holds anything other than LanguageItem.
        LanguageItem oldItem = (LanguageItem) oldList.get(oldItemPosition);
        LanguageItem newItem = (LanguageItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        LanguageItem oldItem = (LanguageItem) oldList.get(oldItemPosition);
        LanguageItem newItem = (LanguageItem) newList.get(newItemPosition);
        // Checked only after areItemsTheSame is true; a differing id rebinds the row.
        return oldItem.getId() == newItem.getId();
    }
}
