/*
 * Holds a filter item before and after a change, routed to fragment type 4, which reads both
 * through the getters.
 */
package com.obbemex.gifmaker.task.filter;

import com.obbemex.gifmaker.model.filter.FilterItem;
import com.obbemex.gifmaker.task.TypedTask;

public class PairTask extends TypedTask {
    private FilterItem before, after;

    public PairTask(FilterItem before, FilterItem after) {
        this.type = 4;
        this.before = before;
        this.after = after;
    }

    public FilterItem getBefore() {
        return before;
    }

    public FilterItem getAfter() {
        return after;
    }
}
