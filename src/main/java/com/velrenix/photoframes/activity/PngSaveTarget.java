/*
 * Receives a downloaded template bitmap, writes it as a PNG to its cache file, and passes that
 * file to loadBitmapFile.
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

class PngSaveTarget extends SimpleTarget<Bitmap> {
    final File file;
    final GreetingActivity activity;

    PngSaveTarget(GreetingActivity activity, final File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResourceReady(Bitmap bitmap,
                  Transition<? super Bitmap> transition) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            Log.d(GreetingActivity.TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(GreetingActivity.TAG, "Error accessing file: " + e.getMessage());
        }
        // Runs even if writing failed. In that case decoding yields no bitmap, and
        // loadBitmapFile's exception path uses its square size.
        activity.loadBitmapFile(file);
    }
}
