package com.velrenix.photoframes.activity;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Receives the downloaded bitmap, writes it to file as PNG, then has the activity show that file.
 * PNG is lossless, so the quality of 90 does not change the output.
 */
class PngSaveTarget extends b.b.a.f.a.f<Bitmap> {
    final File file;
    final GreetingActivity activity;

    PngSaveTarget(GreetingActivity activity, final File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void a(Bitmap bitmap,
                  b.b.a.f.b.b_2<? super Bitmap> transition) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            Log.d(GreetingActivity.TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(GreetingActivity.TAG, "Error accessing file: " + e.getMessage());
        }
        // This runs even when writing failed. loadBitmapFile then falls back to a square size.
        activity.loadBitmapFile(file);
    }
}
