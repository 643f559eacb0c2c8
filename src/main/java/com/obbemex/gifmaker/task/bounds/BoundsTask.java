package com.obbemex.gifmaker.task.bounds;

import com.obbemex.gifmaker.task.TypedTask;

/**
 * Records a trim range's start and end after and before a change, and is routed to fragment
 * type 16.
 */
public class BoundsTask extends TypedTask {
    private int newStart, oldStart, newEnd, oldEnd;

    /**
     * Parameters come in new start, new end, old start, old end order, which differs from the
     * field order.
     */
    public BoundsTask(int newStart, int newEnd, int oldStart, int oldEnd) {
        this.type = 16;
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
        this.newStart = newStart;
        this.newEnd = newEnd;
    }

    public int getNewStart() {
        return newStart;
    }

    public int getOldStart() {
        return oldStart;
    }

    public int getNewEnd() {
        return newEnd;
    }

    public int getOldEnd() {
        return oldEnd;
    }
}
