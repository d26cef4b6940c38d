package app.auth;

import com.adobe.creativesdk.foundation.internal.utils.b_2;

import java.util.HashMap;

/**
 * Event carrying the callback to answer. Any extra parameters are handed to the base class.
 */
public final class AuthResultEvent extends b_2 {

    private final AuthCallback callback;

    /**
     * Same as passing null parameters.
     */
    public AuthResultEvent(AuthCallback callback) {
        this(callback, null);
    }

    public AuthResultEvent(AuthCallback callback, HashMap<String, Object> params) {
        super(params);
        this.callback = callback;
    }

    public AuthCallback getResponse() {
        return callback;
    }
}
