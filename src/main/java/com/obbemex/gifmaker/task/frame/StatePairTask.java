/*
 * Holds a frame item after and before a change, routed to fragment type 5. The constructor takes
 * the new item first.
 */
package com.obbemex.gifmaker.task.frame;

import com.obbemex.gifmaker.model.frame.FrameItem;
import com.obbemex.gifmaker.task.TypedTask;

public class StatePairTask extends TypedTask {
    FrameItem newItem, oldItem;

    public StatePairTask(FrameItem newItem, FrameItem oldItem) {
        this.newItem = newItem;
        this.oldItem = oldItem;
        this.type = 5;
    }

    public FrameItem getNewItem() {
        return newItem;
    }

    public FrameItem getOldItem() {
        return oldItem;
    }
}
