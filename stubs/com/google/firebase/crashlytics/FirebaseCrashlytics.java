// Stand-in for FirebaseCrashlytics (Firebase Crashlytics, com.google.firebase.crashlytics), which is
// not served here: it collects and sends nothing, so enabling collection changes nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
