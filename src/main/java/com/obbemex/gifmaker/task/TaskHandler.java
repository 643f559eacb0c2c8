/*
 * Applies or reverts a task; BaseTask ignores the boolean results.
 */
package com.obbemex.gifmaker.task;

public interface TaskHandler {
    boolean onExecute(BaseTask task);

    boolean onUndo(BaseTask task);
}
