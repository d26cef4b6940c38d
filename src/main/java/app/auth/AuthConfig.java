/*
 * Declares the client identity, scopes, redirect URI and secret that an authorization setup
 * supplies.
 */
package app.auth;

public interface AuthConfig {
    String getClientId();

    String[] getScopes();

    String getRedirectUri();
    
    String getClientSecret();
}
