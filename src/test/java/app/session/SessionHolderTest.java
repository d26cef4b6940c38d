/*
 * Checks the reference counting in SessionHolder. Acquires share one Session, only the release
 * that balances the last acquire closes it, and a later acquire makes a fresh session.
 * checkSession answers whether a config is loaded and leaves no session held.
 */
package app.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import app.sdk.core.lib.util.config.SdkConfig;
import org.junit.After;
import org.junit.Test;

public class SessionHolderTest {
    @After
    public void unloadConfig() {
        // SdkConfig is a shared singleton, so clearing it after each test stops one test's config
        // from reaching the next. The second test depends on starting with none.
        SdkConfig.getInstance().setConfig(null);
    }

    @Test
    public void acquiresShareOneSessionAndTheLastReleaseClosesIt() {
        SdkConfig.getInstance().setConfig(Map.of("k", "v"));
        Session first = SessionHolder.acquire();
        assertSame(first, SessionHolder.acquire());
        // Two acquires and one release leave one holder, so the session must stay active.
        SessionHolder.release();
        assertTrue(first.isActive());
        SessionHolder.release();
        assertFalse(first.isActive());
        // This release has no session left to balance, and it must neither fail nor affect the
        // next acquire.
        SessionHolder.release();
        Session next = SessionHolder.acquire();
        assertNotSame(first, next);
        assertTrue(next.isActive());
        SessionHolder.release();
        assertFalse(next.isActive());
    }

    @Test
    public void checkSessionNeedsAConfigAndLeavesNoSessionHeld() {
        // Runs with no config loaded, so the check fails.
        assertFalse(SessionHolder.checkSession());
        SdkConfig.getInstance().setConfig(Map.of("k", "v"));
        assertTrue(SessionHolder.checkSession());
        // If checkSession had kept a session open, this acquire would share it and the release
        // would not close it.
        Session session = SessionHolder.acquire();
        SessionHolder.release();
        assertFalse(session.isActive());
    }
}
