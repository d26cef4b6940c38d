// Stand-in for the storage entry point of Firebase Storage, kept under its shrunk name
// (com.google.firebase.storage.a_2; the member names cannot be told): b() gives the instance and
// a(url) a reference parsed from a gs:// address or a download address of the storage host.
package com.google.firebase.storage;

import android.net.Uri;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    /** gs://bucket/path, or https://<storage host>/v0/b/bucket/o/path with the path encoded. */
    public StorageReference a(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("gs".equalsIgnoreCase(scheme) && uri.getAuthority() != null) {
            return new StorageReference(uri.getAuthority(), com.google.firebase.storage.e.a_2.a(uri.getPath()));
        }
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && com.google.firebase.storage.f.a_2.a().equalsIgnoreCase(uri.getAuthority())) {
            String path = uri.getEncodedPath();
            int bucketStart = path == null ? -1 : path.indexOf("/b/");
            int objectStart = bucketStart < 0 ? -1 : path.indexOf("/o/", bucketStart + 3);
            if (bucketStart >= 0) {
                String bucket = Uri.decode(path.substring(bucketStart + 3, objectStart < 0 ? path.length() : objectStart));
                String object = objectStart < 0 ? "" : Uri.decode(path.substring(objectStart + 3));
                return new StorageReference(com.google.firebase.storage.e.a_2.a(bucket), com.google.firebase.storage.e.a_2.a(object));
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
    }
}
