/*
 * Compares old and new lists of EditorTool items for a list diff. Two positions count as the same
 * item when their objects have equal hash codes. Their contents count as unchanged when their ids
 * are equal.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.editor.EditorTool;

import java.util.List;

public class EditorToolDiffCallback extends BaseDiffCallback {

    public EditorToolDiffCallback(List<Object> oldDataSet, List<Object> newDataSet) {
        super(oldDataSet, newDataSet);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Both lists must hold only EditorTool objects at these positions; any other element makes
        // the cast throw ClassCastException.
        EditorTool objOld = (EditorTool) oldList.get(oldItemPosition);
        EditorTool objNew = (EditorTool) newList.get(newItemPosition);

        return objOld.hashCode() == objNew.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        EditorTool objOld = (EditorTool) oldList.get(oldItemPosition);
        EditorTool objNew = (EditorTool) newList.get(newItemPosition);

        // Only the id is compared, so a change to any other field of an item with the same id is
        // not reported as a content change.
        return objOld.getId() == objNew.getId();
    }
}
