/*
 * Runs after the template list has downloaded to a temporary file. It reads the file into a
 * string, caches it in the app's private templates.txt, parses it into the fragment's groups and
 * records today's day of month, so onViewCreated reuses the cache until the day changes.
 */
package com.velrenix.photoframes.util;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

class StorageSuccessHandler implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    final TemplatesFragment fragment;
    final File templateFile;

    StorageSuccessHandler(TemplatesFragment fragment, File templateFile) {
        this.fragment = fragment;
        this.templateFile = templateFile;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

        try {
            // If either fragment.getContext() or fragment.getActivity() is null, nothing is cached or parsed.
            if (fragment.getContext() == null) return;
            if (fragment.getActivity() == null) return;
            // readAll closes the FileReader, so the file is no longer open when it is deleted
            // next.
            String contents = fragment.readAll(new FileReader(templateFile));
            // The temp copy is no longer needed once read.
            templateFile.delete();
            // MODE_PRIVATE replaces any earlier cache; this is the same file that
            // loadTemplatesFromFile reads.
            try (FileOutputStream fos = fragment.getActivity().openFileOutput("templates.txt", Context.MODE_PRIVATE)) {
                fos.write(contents.getBytes());
            }
            fragment.parseTemplates(contents);
            fragment.saveReadingDate(Calendar.getInstance().get(Calendar.DATE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
