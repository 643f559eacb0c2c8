// Stand-in for Google Play services tasks' Task: the result of an asynchronous call.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** The listener runs on the main looper once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
