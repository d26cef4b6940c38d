/*
 * Keeps one shared facade, created on the first getInstance call, that wraps a backend from
 * AuthBackend.create(). Token, login-state and authenticate calls pass to that backend unchanged.
 */
package app.auth;

import app.sdk.core.lib.internal.auth.AuthBackend;

public final class AuthFacade {
    private static AuthFacade instance;
    private AuthBackend delegate = null;

    private AuthFacade() {
        // The backend is built only in this constructor, so every caller of getInstance reaches
        // the same backend.
        delegate = AuthBackend.create();
    }

    public static AuthFacade getInstance() {
        if (instance == null) {
            instance = new AuthFacade();
        }
        return instance;
    }

    public SerializableToken getToken() {
        return delegate.getToken();
    }

    public void authenticate(AuthRequest request) {
        delegate.authenticate(request);
    }
    
    public boolean isLoggedIn() {
        return delegate.isLoggedIn();
    }
}
