/*
 * Holds an integer after and before a change, routed to fragment type 3. The constructor takes the
 * new value first.
 */
package com.obbemex.gifmaker.task.value;

import com.obbemex.gifmaker.task.TypedTask;

public class IntPairTask extends TypedTask {
    private int newValue;
    private int oldValue;
    public IntPairTask(int newValue, int oldValue) {
        this.newValue = newValue;
        this.oldValue = oldValue;
        this.type = 3;
    }

    public int getNewValue() {
        return newValue;
    }

    public int getOldValue() {
        return oldValue;
    }
}
