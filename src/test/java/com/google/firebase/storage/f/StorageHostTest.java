package com.google.firebase.storage.f;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Expects a_2.a() to give the host name alone, with no scheme or path.
 */
public class StorageHostTest {
    @Test
    public void hostIsTheStorageAuthorityOnly() {
        assertEquals("firebasestorage.googleapis.com", a_2.a());
    }
}
