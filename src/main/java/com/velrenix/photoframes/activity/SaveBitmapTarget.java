/*
 * Glide target that writes the loaded bitmap to the given file as PNG. Only when the write
 * succeeds does it call the activity's onImageSaved, with the file and the StickerKind it was
 * built with.
 */
package com.velrenix.photoframes.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTarget extends SimpleTarget<Bitmap> {

    final BaseActivity activity;
    final File file;
    final StickerKind callback;

    SaveBitmapTarget(BaseActivity activity, File file, StickerKind callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            resource.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            // Only opening the stream throws this, so nothing was written. The callback is skipped
            // and there is nothing to delete.
            Log.d("BaseActivity", "File not found: " + e.getMessage());
            return;
        } catch (IOException e) {
            Log.d("BaseActivity", "Error accessing file: " + e.getMessage());
            // A partly written file would be taken as saved by the next pick.
            file.delete();
            return;
        }
        // Reached only when the file was written.
        activity.onImageSaved(file, callback);
    }
}
