// Stand-in for Firebase's StorageReference: a path inside the bucket folder.
package com.google.firebase.storage;

import java.io.File;

public class i {
    final String path;

    i(String path) {
        this.path = path;
    }

    public i a(String child) {
        return new i(path.isEmpty() ? child : path + "/" + child);
    }

    public c_2 a(File destination) {
        return new c_2(path, destination);
    }
}
