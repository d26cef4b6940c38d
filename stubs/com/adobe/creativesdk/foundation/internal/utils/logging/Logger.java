// Stand-in for the logger of the foundation library under com.adobe.creativesdk.foundation: writes to
// standard error.
package com.adobe.creativesdk.foundation.internal.utils.logging;

public final class Logger {
    private Logger() {
    }

    public static void log(LogLevel level, String tag, String message, Throwable throwable) {
        System.err.println(level + " " + tag + ": " + message + (throwable == null ? "" : " " + throwable));
    }
}
