/*
 * Keeps one app-wide undo/redo history as two stacks of tasks. undo pops the newest task, calls
 * its execute method, and pushes it onto the redo stack. redo pops from the redo stack, calls the
 * task's undo method, and moves the task back. So a task's execute reverts its change and its undo
 * reapplies it.
 */
package com.obbemex.gifmaker.task;

import java.util.Stack;

public class TaskManager {
    private static TaskManager instance;
    Listener listener;
    private Stack<BaseTask> undoStack = new Stack<>();
    private Stack<BaseTask> redoStack = new Stack<>();

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A new edit clears the redo stack, so earlier undone steps can no longer be redone. Only this
     * method notifies the listener.
     */
    public void addTask(BaseTask task) {
        undoStack.add(task);
        redoStack.clear();
        if (listener != null) {
            listener.onStackChanged();
        }
    }

    /**
     * Returns how many undo steps remain. With two tasks, undo returns 1, then 0, and after that 0
     * again because the stack is empty.
     */
    public int undo() {
        if (undoStack.empty()) {
            return 0;
        }
        BaseTask task = undoStack.pop();
        task.execute();
        redoStack.push(task);
        return undoStack.size();
    }

    public int redo() {
        if (redoStack.empty()) {
            return 0;
        }
        BaseTask task = redoStack.pop();
        task.undo();
        undoStack.push(task);
        return redoStack.size();
    }

    public int undoCount() {
        return undoStack.size();
    }

    public int redoCount() {
        return redoStack.size();
    }

    public interface Listener {
        void onStackChanged();
    }

}
