package core.error;

/**
 * What kind of failure an ErrorDetails describes.
 */
public enum ErrorCode {
    NETWORK_ERROR,
    FILE_ERROR
}
