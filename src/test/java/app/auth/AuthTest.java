/*
 * JUnit checks on sign-in: that building an AuthRequest with only a listener fails, and that
 * AuthFacade is a single shared instance that stays signed out after authenticate(null).
 */
package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AuthTest {
    @Test(expected = IllegalArgumentException.class)
    public void buildWithoutActivityFails() {
        // The builder is given a listener but no activity, so build must throw
        // IllegalArgumentException.
        new AuthRequest.Builder().setListener(new AuthCallback() {
        }).build();
    }

    @Test
    public void facadeIsOneInstanceAndStaysSignedOut() {
        AuthFacade facade = AuthFacade.getInstance();
        assertSame(facade, AuthFacade.getInstance());
        // A null request must leave the facade signed out with no token.
        facade.authenticate(null);
        assertFalse(facade.isLoggedIn());
        assertNull(facade.getToken());
    }
}
