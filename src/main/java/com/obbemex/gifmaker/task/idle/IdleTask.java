/*
 * Carries no data and routes to fragment type 100.
 */
package com.obbemex.gifmaker.task.idle;

import com.obbemex.gifmaker.task.TypedTask;

public class IdleTask extends TypedTask {
    public IdleTask() {
        this.type = 100;
    }
}
