package modules.camera.callback;

import android.net.Uri;

/**
 * Receives the file Uri of a photo the camera has written.
 */
public interface PhotoCallback {
    void onPhotoTaken(Uri uri);
}
