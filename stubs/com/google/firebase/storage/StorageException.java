// Stand-in for Firebase Cloud Storage's StorageException (not served here): e.g. a missing blob.
package com.google.firebase.storage;

public class StorageException extends Exception {
    StorageException(String message) {
        super(message);
    }
}
