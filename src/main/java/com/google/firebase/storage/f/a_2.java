/*
 * Holds the storage base URI, parsed once at class load; a() returns its host.
 */
package com.google.firebase.storage.f;

import android.net.Uri;

public abstract class a_2
{
    static Uri a;
    
    public static String a() {
        return a_2.a.getAuthority();
    }
    
    static {
        a_2.a = Uri.parse("https://firebasestorage.googleapis.com/v0");
        new com.google.firebase.storage.f.b.a_2();
    }
}
