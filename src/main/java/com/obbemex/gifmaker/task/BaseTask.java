/*
 * Base undoable task that hands execute and undo to its handler, which subclasses either set or
 * bypass by overriding.
 */
package com.obbemex.gifmaker.task;

public abstract class BaseTask {
    protected TaskHandler handler = null;

    public void execute() {
        handler.onExecute(this);
    }

    public void undo() {
        handler.onUndo(this);
    }
}
