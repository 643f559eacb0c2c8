/*
 * DiffUtil callback for MenuItem lists. It matches rows by hash code and treats them as unchanged
 * when their getIconRes values are equal under ==.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.menu.MenuItem;

import java.util.List;

public class MenuItemDiffCallback extends BaseDiffCallback {
    public MenuItemDiffCallback(List<Object> oldList, List<Object> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw if a list holds something other than MenuItem.
        MenuItem oldItem = (MenuItem) oldList.get(oldItemPosition);
        MenuItem newItem = (MenuItem) newList.get(newItemPosition);
        return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MenuItem oldItem = (MenuItem) oldList.get(oldItemPosition);
        MenuItem newItem = (MenuItem) newList.get(newItemPosition);
        // Only the icon is compared, so items whose other fields differ count as unchanged.
        return oldItem.getIconRes() == newItem.getIconRes();
    }
}
