// Stand-in for the storage entry point of Firebase Storage, kept under its shrunk name
// (com.google.firebase.storage.a_2; the member names cannot be told): b() gives the instance and
// a(url) a reference to a gs://bucket/path address.
package com.google.firebase.storage;

import android.net.Uri;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    /** A reference for gs://bucket/path; any other address is refused. */
    public StorageReference a(String url) {
        Uri uri = Uri.parse(url);
        if (!"gs".equalsIgnoreCase(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        }
        return new StorageReference();
    }
}
