/*
 * Holds a rectangle before and after a change, routed to fragment type 2. The Rect objects are
 * kept as given, so they must not be reused after the task is built.
 */
package com.obbemex.gifmaker.task.rect;

import android.graphics.Rect;

import com.obbemex.gifmaker.task.TypedTask;

public class RectPairTask extends TypedTask {
    private Rect oldRect, newRect;

    public RectPairTask(Rect oldRect, Rect newRect) {
        this.type = 2;
        this.oldRect = oldRect;
        this.newRect = newRect;
    }

    public Rect getOldRect() {
        return oldRect;
    }

    public Rect getNewRect() {
        return newRect;
    }
}
