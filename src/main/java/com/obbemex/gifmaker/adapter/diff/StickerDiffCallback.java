/*
 * DiffUtil callback for Sticker lists. Rows count as the same item when their hash codes match,
 * and as unchanged when Sticker.equals holds.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.overlay.sticker.Sticker;

import java.util.List;

public class StickerDiffCallback extends BaseDiffCallback {

    public StickerDiffCallback(List<Object> oldDataSet, List<Object> newDataSet) {
        super(oldDataSet, newDataSet);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The casts throw ClassCastException if a list holds something other than Sticker.
        Sticker objOld = (Sticker) oldList.get(oldItemPosition);
        Sticker objNew = (Sticker) newList.get(newItemPosition);

        return objOld.hashCode() == objNew.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Sticker objOld = (Sticker) oldList.get(oldItemPosition);
        Sticker objNew = (Sticker) newList.get(newItemPosition);

        // Whatever Sticker.equals compares decides whether DiffUtil rebinds the matched row.
        return objOld.equals(objNew);
    }
}
