// Stand-in for StorageReference of Firebase Storage (com.google.firebase.storage), which is not
// served here: a reference to a stored object; the app calls nothing on it.
package com.google.firebase.storage;

public class StorageReference {
    StorageReference() {
    }
}
