/*
 * Runs after the suit list file has downloaded. It copies the text into the app's private
 * suitfilelist.txt, stores today's day of month as the reading date and reloads the pages from
 * that copy. On a read or write error the stack trace is printed and the stored date is left
 * unchanged.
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

class SuitDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final SuitFragment fragment;
    final File file;

    SuitDownloadSuccessListener(SuitFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        try {
            String content = fragment.readText(new FileReader(file));
            // The temp copy is no longer needed once read.
            file.delete();
            try (FileOutputStream fos = SuitFragment.activity.openFileOutput("suitfilelist.txt", Context.MODE_PRIVATE)) {
                // getBytes uses the platform default charset. readText has already removed the
                // line breaks, so the saved copy is a single line.
                fos.write(content.getBytes());
            }
            // Only the day of month is stored, for example 14. onCreate downloads again on any day
            // whose number is not 14.
            fragment.saveReadingDate(Calendar.getInstance().get(Calendar.DATE));
            fragment.loadSuitListFromFile();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
