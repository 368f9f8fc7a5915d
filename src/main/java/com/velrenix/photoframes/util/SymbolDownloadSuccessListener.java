/*
 * Runs after the symbol list has downloaded. It saves the text as the private symbol.txt, passes
 * it to the fragment's parser and records today's day of month as the reading date. Nothing is
 * done when the fragment has no context or activity, and I/O errors only print their stack trace.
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

class SymbolDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final SymbolFragment fragment;
    final File file;

    SymbolDownloadSuccessListener(SymbolFragment fragment, File file ) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        try {
            // Both checks keep a detached fragment from opening files or parsing.
            if (fragment.getContext() != null && fragment.getActivity() != null) {
                String content = fragment.readText(new FileReader(file));
                // The temp copy is no longer needed once read.
                file.delete();
                try (FileOutputStream fos = fragment.getActivity().openFileOutput("symbol.txt", Context.MODE_PRIVATE)) {
                    fos.write(content.getBytes());
                }
                fragment.parseSymbols(content);
                // The date is written only after the copy and the parse have finished without
                // throwing.
                fragment.saveReadingDate(Calendar.getInstance().get(Calendar.DATE));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
