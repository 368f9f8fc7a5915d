package com.velrenix.photoframes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.frames.R;

/**
 * Where the app's pictures are saved, and the saving itself.
 */
public class ActionHelper {

    /**
     * The app's folder in the public Pictures folder, made if missing.
     */
    public static File getSaveDirectory(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as a PNG into the save folder and has the media scanner add it to the MediaStore. The name
     * defaults to one from the current time. Returns the file's path, or null when writing failed.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name) {
        File file = new File(getSaveDirectory(context), (name != null ? name : "IMG_" + System.currentTimeMillis()) + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return file.getAbsolutePath();
    }
}
