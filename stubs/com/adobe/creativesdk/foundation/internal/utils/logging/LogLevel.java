// Stand-in for the log levels of the foundation library under com.adobe.creativesdk.foundation.
package com.adobe.creativesdk.foundation.internal.utils.logging;

public enum LogLevel {
    ERROR
}
