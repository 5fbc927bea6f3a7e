// Stand-in for Firebase Cloud Storage's StorageReference (not served here): one blob path (or folder) in the
// stand-in's folder; uploads, downloads, file: download URLs, deletes and listings for real.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = String.join("/", Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new));
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path + "/" + pathString);
    }

    private File file() {
        return new File(storage.root, path);
    }

    private File blob() throws StorageException {
        File f = file();
        if (!f.isFile()) throw new StorageException("Object does not exist at location.");
        return f;
    }

    public UploadTask putFile(Uri uri) {
        // The file is copied at once, with none of the progress events or pausing of a Firebase
        // upload.
        return new UploadTask(StandInTasks.now(() -> {
            File f = file();
            f.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask.TaskSnapshot();
        }));
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(StandInTasks.now(() -> {
            Files.copy(blob().toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask.TaskSnapshot();
        }));
    }

    /** A file: Uri of the stored blob. */
    public Task<Uri> getDownloadUrl() {
        // Firebase gives an https download URL instead.
        return StandInTasks.now(() -> Uri.fromFile(blob()));
    }

    public Task<Void> delete() {
        return StandInTasks.now(() -> {
            File f = blob();
            Files.delete(f.toPath());
            for (File d = f.getParentFile(); !d.equals(storage.root) && d.delete(); d = d.getParentFile()) ;
            return null;
        });
    }

    /** Blobs and folders right under this path, by name. */
    public Task<ListResult> listAll() {
        return StandInTasks.now(() -> {
            List<StorageReference> items = new ArrayList<>();
            List<StorageReference> prefixes = new ArrayList<>();
            File[] files = file().listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) (f.isDirectory() ? prefixes : items).add(child(f.getName()));
            }
            return new ListResult(items, prefixes);
        });
    }
}
