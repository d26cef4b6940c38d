/*
 * Builds an ErrorDetails from a code, description and exception, and adds the path under a fixed
 * path key only when the path is non-null.
 */
package network.error;

import java.util.HashMap;

import core.error.ErrorCode;
import core.error.ErrorDetails;

public class ErrorFactory {
    public static ErrorDetails createError(ErrorCode errorCode, Exception exception, String path, String description) {
        HashMap<String, Object> details = new HashMap<>();
        if (path != null) {
            details.put("AdobeErrorPathKey", path);
        }
        return new ErrorDetails(errorCode, description, details, exception);
    }
}
