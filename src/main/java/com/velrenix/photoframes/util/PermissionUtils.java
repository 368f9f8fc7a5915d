package com.velrenix.photoframes.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Each check answers whether the permission is granted, and asks for it (answer in
 * onRequestPermissionsResult under requestCode) when it is not.
 */
public class PermissionUtils {

    /**
     * Saving into the public Pictures folder needs the storage permission before Android 10 only.
     */
    public static boolean checkSavePermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return true;
        return check(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, Manifest.permission.CAMERA);
    }

    private static boolean check(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
