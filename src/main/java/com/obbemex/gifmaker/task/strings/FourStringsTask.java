package com.obbemex.gifmaker.task.strings;

import com.obbemex.gifmaker.task.TypedTask;

/**
 * Holds the top and bottom texts after and before one edit, and is routed to fragment type 17.
 */
public class FourStringsTask extends TypedTask {

    private String newTop, newBottom, oldTop, oldBottom;

    public FourStringsTask(String newTop, String newBottom, String oldTop, String oldBottom) {
        this.type = 17;
        this.newTop = newTop;
        this.newBottom = newBottom;
        this.oldTop = oldTop;
        this.oldBottom = oldBottom;
    }

    public String getNewBottom() {
        return newBottom;
    }

    public String getNewTop() {
        return newTop;
    }

    public String getOldBottom() {
        return oldBottom;
    }

    public String getOldTop() {
        return oldTop;
    }
}
