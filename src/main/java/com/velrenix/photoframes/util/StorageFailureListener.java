/*
 * Handles a failed index download: it logs the failure, shows the no-data message and falls back
 * to the cached index. A cache that parses into two or more pages hides the message again.
 */
package com.velrenix.photoframes.util;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class StorageFailureListener implements OnFailureListener {
    final BackgroundFragment fragment;

    StorageFailureListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.d(BackgroundFragment.getLogTag(), "BackgroundFrag.readFirebaseStorage Failure Exception" + exception.getMessage());
        fragment.showNoData();
        fragment.loadCachedBackgrounds();
    }
}
