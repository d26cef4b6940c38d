// Stand-in for FirebaseAnalytics (Firebase Analytics, com.google.firebase.analytics), which is not
// served here: one instance per process; it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
