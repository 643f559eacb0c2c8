/*
 * Sends execute and undo to the editor fragment whose id equals the type code. Each subclass sets
 * that code in its constructor; otherwise it stays 0.
 */
package com.obbemex.gifmaker.task;

import com.obbemex.gifmaker.controller.EditorController;

public class TypedTask extends BaseTask {
    protected int type;

    @Override
    public void execute() {
        EditorController.getInstance().getFragmentById(type).onExecute(this);
    }

    @Override
    public void undo() {
        EditorController.getInstance().getFragmentById(type).onUndo(this);

    }
}
