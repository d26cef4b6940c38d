// Stand-in for OnCompleteListener of Play services tasks (com.google.android.gms.tasks), which is
// not served here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
