// Stand-in for Google Play services tasks' TaskCompletionSource: completes the Task it hands out.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final SourceTask task = new SourceTask();

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Only failure can be reported here: unlike the Play services class, this stub has no
     * setResult, so its task can never become successful.
     */
    public void setException(Exception exception) {
        task.complete(exception);
    }

    private class SourceTask extends Task<TResult> {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
        private boolean complete;
        private Exception exception;

        synchronized void complete(Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.exception = exception;
            for (OnCompleteListener<TResult> listener : listeners) {
                post(listener);
            }
            listeners.clear();
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            if (complete) {
                post(listener);
            } else {
                listeners.add(listener);
            }
            return this;
        }

        private void post(final OnCompleteListener<TResult> listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(SourceTask.this);
                }
            });
        }
    }
}
