/*
 * Carries no data and shares type 100 with IdleTask, so both route to the same fragment.
 */
package com.obbemex.gifmaker.task.noop;

import com.obbemex.gifmaker.task.TypedTask;

public class NoopTask extends TypedTask {
    public NoopTask() {
        this.type = 100;
    }
}
