// Stand-in for Firebase's FileDownloadTask: copies a file of the bucket folder on a worker thread.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    /**
     * Copies from the local folder in system property storage.root, not a cloud bucket, on a fresh
     * thread; a missing root or file fails the task, with no progress, pause or cancel.
     */
    FileDownloadTask(final String path, final File destination) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String root = System.getProperty("storage.root");
                try {
                    if (root == null || root.isEmpty()) {
                        throw new IllegalStateException("storage.root is not set");
                    }
                    File source = new File(root, path);
                    if (!source.isFile()) {
                        throw new FileNotFoundException("Object does not exist at location: " + path);
                    }
                    copy(source, destination);
                    finish(new TaskSnapshot(), null);
                } catch (Exception e) {
                    finish(null, e);
                }
            }
        }).start();
    }

    private static void copy(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static class TaskSnapshot {
    }
}
