/*
 * Receives the outcome of the sticker list download. On success the whole temp file is read as
 * UTF-8 and passed to parseStickers. A read error, malformed JSON or a failed download logs the
 * reason and shows the fragment's no-data text.
 */
package com.stickers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Result of the sticker list download: the list is shown, or the no-data text when it is missing
 * or unreadable.
 */
class StickerListListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot>, OnFailureListener {
    final StickerFragment fragment;
    final File file;

    StickerListListener(StickerFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        try {
            // A JSONException from parseStickers, such as one for a missing "files" array, lands
            // in the catch just like a read error.
            fragment.parseStickers(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.d("StickerFragment", "sticker list unreadable: " + e.getMessage());
            fragment.showNoData();
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("StickerFragment", "sticker list download failed: " + e.getMessage());
        fragment.showNoData();
    }
}
