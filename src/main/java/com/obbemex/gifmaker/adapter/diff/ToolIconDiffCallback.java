/*
 * Compares old and new lists of ToolIcon items for a list diff. Identity uses hash codes and
 * contents use ids, the same rules the editor tool callback applies.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.toolicon.ToolIcon;

import java.util.List;

public class ToolIconDiffCallback extends BaseDiffCallback {
    public ToolIconDiffCallback(List<Object> oldDataSet, List<Object> newDataSet) {
        super(oldDataSet, newDataSet);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ToolIcon objOld = (ToolIcon) oldList.get(oldItemPosition);
        ToolIcon objNew = (ToolIcon) newList.get(newItemPosition);

        return objOld.hashCode() == objNew.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ToolIcon objOld = (ToolIcon) oldList.get(oldItemPosition);
        ToolIcon objNew = (ToolIcon) newList.get(newItemPosition);

        // Contents are judged by id alone; other fields of a ToolIcon are not compared.
        return objOld.getId() == objNew.getId();
    }
}
