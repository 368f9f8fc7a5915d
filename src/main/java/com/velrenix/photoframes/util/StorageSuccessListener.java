/*
 * Handles a finished index download. It reads the temp file, copies the text to bggg.txt in app
 * files, records today's day of month and reloads from that cache. Parsing therefore goes through
 * the same cached file used on days with no download.
 */
package com.velrenix.photoframes.util;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

class StorageSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final BackgroundFragment fragment;
    final File file;

    StorageSuccessListener(BackgroundFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        try {
            String content = fragment.readAll(new FileReader(file));
            // The temp copy is no longer needed once read.
            file.delete();
            // MODE_PRIVATE overwrites any earlier copy.
            try (FileOutputStream fileOutputStream = BackgroundFragment.activity.openFileOutput("bggg.txt", Context.MODE_PRIVATE)) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fileOutputStream.write(content.getBytes());
            }
            // DAY_OF_MONTH is the value compared in BackgroundFragment.c.
            fragment.saveCachedDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            fragment.loadCachedBackgrounds();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
