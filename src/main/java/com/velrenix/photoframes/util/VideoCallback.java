/*
 * Video lifecycle callbacks that only run the default handling when a video ends.
 */
package com.velrenix.photoframes.util;

import com.google.android.gms.ads.VideoController;

final class VideoCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
