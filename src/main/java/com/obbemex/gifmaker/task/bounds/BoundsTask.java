package com.obbemex.gifmaker.task.bounds;

import com.obbemex.gifmaker.task.TypedTask;

/**
 * Records a rectangle as four ints and is routed to fragment type 16.
 */
public class BoundsTask extends TypedTask {
    private int left, right, top, bottom;

    /**
     * Parameters come in left, top, right, bottom order, which differs from the field order.
     */
    public BoundsTask(int left, int top, int right, int bottom) {
        this.type = 16;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
