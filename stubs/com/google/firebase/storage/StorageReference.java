// Stand-in for StorageReference of Firebase Storage (com.google.firebase.storage), which is not
// served here: the bucket and normalised path of a stored object.
package com.google.firebase.storage;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public String getBucket() {
        return bucket;
    }

    /** The path from the bucket root, starting with "/" ("/" for the root itself). */
    public String getPath() {
        return "/" + path;
    }
}
