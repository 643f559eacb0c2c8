/*
 * Holds an int array before and after an edit and routes to fragment type 1. The arrays are kept
 * as given, so the caller must not change them later.
 */
package com.obbemex.gifmaker.task.array;

import com.obbemex.gifmaker.task.TypedTask;

public class ArrayPairTask extends TypedTask {
    private int[] oldValues;
    private int[] newValues;

    public ArrayPairTask(int[] oldValues, int[] newValues) {
        this.oldValues = oldValues;
        this.newValues = newValues;
        this.type = 1;
    }

    public int[] getOldValues() {
        return oldValues;
    }

    public int[] getNewValues() {
        return newValues;
    }
}
