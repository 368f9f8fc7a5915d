/*
 * Reports a failed template list download with a debug log and a long toast, then stores 0 as the
 * reading date, which matches no day of month, so the next view creation downloads again.
 */
package com.velrenix.photoframes.util;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class StorageFailureHandler implements OnFailureListener {

    final TemplatesFragment fragment;

    StorageFailureHandler(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(TemplatesFragment.TAG, "Greetings.readFirebaseStorage Failure Exception" + e.getMessage());
        Toast.makeText(TemplatesFragment.currentActivity, "OnFailure.Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
        fragment.saveReadingDate(0);
    }
}
