/*
 * Pins the results of a_2's static methods on sample paths: slashes trimmed and doubled slashes
 * collapsed, null giving an empty string, a clean input returned as the same instance, spaces
 * percent-encoded with slashes kept, and null rejected by c.
 */
package com.google.firebase.storage.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StoragePathTest {
    @Test
    public void normaliseDropsEmptySegments() {
        assertEquals("a/b", a_2.a("/a//b/"));
        assertEquals("", a_2.a(null));
        String clean = "a/b";
        assertSame(clean, a_2.a(clean));
    }

    @Test
    public void encodeKeepsSlashes() {
        assertEquals("a%20b/c", a_2.b("a b/c"));
        assertEquals("", a_2.b(""));
    }

    @Test(expected = NullPointerException.class)
    public void slashRestoreRejectsNull() {
        a_2.c(null);
    }
}
