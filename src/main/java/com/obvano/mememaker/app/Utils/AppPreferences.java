package com.obvano.mememaker.app.Utils;

import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the SharedPreferences it is given ("ApplicationStorage").
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A key that was never written reads as 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
