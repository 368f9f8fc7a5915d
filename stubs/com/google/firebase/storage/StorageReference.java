// Stand-in for Firebase's StorageReference: a path inside the bucket folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(path, destination);
    }
}
