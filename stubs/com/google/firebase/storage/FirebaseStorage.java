// Stand-in for Firebase Cloud Storage (not served here): blobs by path, kept as files in a folder of this machine's
// temp dir made for this process. It starts holding the server's own pictures, those of the folder server/ beside
// this file (quiz thumbnails, badges).
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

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
                URL server = FirebaseStorage.class.getResource("server");
                if (server != null) {
                    Path from = Paths.get(server.toURI()), to = instance.root.toPath();
                    try (Stream<Path> files = Files.walk(from)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            if (f.equals(from)) continue;
                            Path dest = to.resolve(from.relativize(f).toString());
                            if (Files.isDirectory(f)) Files.createDirectories(dest);
                            else Files.copy(f, dest);
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("No folder for the storage stand-in", e);
            }
        }
        return instance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, location);
    }
}
