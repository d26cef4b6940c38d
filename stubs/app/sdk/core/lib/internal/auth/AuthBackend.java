// Stand-in for the sign-in service of the auth library (app.sdk.core.lib.internal.auth), which is not
// available here: it never signs in.
package app.sdk.core.lib.internal.auth;

import app.auth.AuthRequest;
import app.auth.SerializableToken;

public class AuthBackend {
    public static AuthBackend create() {
        return new AuthBackend();
    }

    /**
     * No sign-in takes place, so there is never a token.
     */
    public SerializableToken getToken() {
        return null;
    }

    public void authenticate(AuthRequest request) {
    }

    public boolean isLoggedIn() {
        return false;
    }
}
