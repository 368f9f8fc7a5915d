/*
 * When the download fails, it logs the error, shows the no-data text, then tries the cached list,
 * which hides that text again if it parses into two or more pages.
 */
package com.velrenix.photoframes.util;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class SuitReadFailureListener implements OnFailureListener {
    final SuitFragment fragment;

    SuitReadFailureListener(SuitFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(SuitFragment.getLogTag(), "SuitFragment.readFirebaseStorage Failure Exception" + e.getMessage());
        fragment.showNoData();
        fragment.loadSuitListFromFile();
    }
}
