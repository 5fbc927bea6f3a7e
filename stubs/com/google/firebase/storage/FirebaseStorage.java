// Stand-in for Firebase Cloud Storage (not served here): blobs by path, kept as files in a folder of this machine's
// temp dir made for this process.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            try {
                instance = new FirebaseStorage(Files.createTempDirectory(
                        Paths.get(System.getProperty("java.io.tmpdir")), "firebase-storage-").toFile());
            } catch (IOException e) {
                throw new IllegalStateException("No folder for the storage stand-in", e);
            }
        }
        return instance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, location);
    }
}
