package app.auth;

/**
 * The listener an AuthRequest carries and an AuthResultEvent answers.
 */
public interface AuthCallback {
}
