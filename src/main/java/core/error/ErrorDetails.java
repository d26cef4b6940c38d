/*
 * Holds the facts of one failure: an ErrorCode, a description, a map of further details and the
 * exception that caused it. Every field is set once in the constructor and read back through
 * getters.
 */
package core.error;

import java.util.HashMap;

/**
 * One failure: its code, a description, further details by key and the exception that caused it.
 */
public class ErrorDetails {
    private final ErrorCode errorCode;
    private final String description;
    private final HashMap<String, Object> details;
    private final Exception cause;

    public ErrorDetails(ErrorCode errorCode, String description, HashMap<String, Object> details, Exception cause) {
        this.errorCode = errorCode;
        this.description = description;
        this.details = details;
        this.cause = cause;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it show in this
     * object too.
     */
    public HashMap<String, Object> getDetails() {
        return details;
    }

    public Exception getCause() {
        return cause;
    }
}
