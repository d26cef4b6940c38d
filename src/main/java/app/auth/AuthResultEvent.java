/*
 * Wraps an AuthCallback as an event, passing the optional parameter map to the base class. The
 * one-argument constructor passes null for that map.
 */
package app.auth;

import com.adobe.creativesdk.foundation.internal.utils.b_2;

import java.util.HashMap;

public final class AuthResultEvent extends b_2 {

    private final AuthCallback response;

    public AuthResultEvent(AuthCallback response) {
        this(response, null);
    }

    public AuthResultEvent(AuthCallback response, HashMap<String, Object> params) {
        super(params);
        this.response = response;
    }

    public AuthCallback getResponse() {
        return response;
    }
}
