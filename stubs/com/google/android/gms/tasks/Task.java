// Stand-in for Task of Play services tasks (com.google.android.gms.tasks), which is not served here.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {
    /** The listener runs on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();
}
