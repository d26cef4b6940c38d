// Stand-in for FirebaseRemoteConfigSettings (Firebase Remote Config, com.google.firebase.remoteconfig),
// which is not served here: the default settings, built by its Builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
