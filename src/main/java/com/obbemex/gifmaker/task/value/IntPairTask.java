package com.obbemex.gifmaker.task.value;

import com.obbemex.gifmaker.task.TypedTask;

/**
 * Records an int value before and after a change, and is routed to fragment type 3.
 */
public class IntPairTask extends TypedTask {
    private int startValue;
    private int endValue;
    public IntPairTask(int startValue, int endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.type = 3;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getEndValue() {
        return endValue;
    }
}
