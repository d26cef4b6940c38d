/*
 * Shares one Session among callers through a reference count. acquire creates the session and
 * initializes it from SdkConfig on first use, then counts each caller. release lowers the count
 * and closes and drops the session when the count reaches zero, so each acquire needs a matching
 * release.
 */
package app.session;

import app.sdk.core.lib.util.config.SdkConfig;

public class SessionHolder {

    private static volatile Session instance;
    private static volatile int refCount;

    public static synchronized void release() {
        // Releasing when no session exists resets the count to zero instead of letting it go
        // negative.
        if (instance == null) {
            refCount = 0;
            return;
        }
        refCount -= 1;
        if (refCount == 0) {
            instance.close();
            instance = null;
        }
    }

    public static synchronized Session acquire() {
        if (instance == null) {
            instance = new Session();
            instance.init(SdkConfig.getInstance().getConfig());
        }
        refCount += 1;
        return instance;
    }

    public static boolean checkSession() {
        // Without a config it returns false before acquiring, so no session is created in that
        // case.
        if (SdkConfig.getInstance().getConfig() == null) {
            return false;
        }
        // The session is borrowed for a single isActive check. If no other caller holds it, the
        // session is created here and then closed again by release.
        boolean result = acquire().isActive();
        release();
        return result;
    }
}
