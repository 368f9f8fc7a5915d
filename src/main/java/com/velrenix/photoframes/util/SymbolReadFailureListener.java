/*
 * When the symbol download fails, it logs the error, shows the message in a long toast and resets
 * the saved reading date to 0.
 */
package com.velrenix.photoframes.util;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class SymbolReadFailureListener implements OnFailureListener {
    final SymbolFragment fragment;

    SymbolReadFailureListener(SymbolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(SymbolFragment.TAG, "Symbol.readFirebaseStorage Failure Exception" + e.getMessage());
        // The toast uses SymbolFragment's static activity as its context, so that field must
        // already be set.
        Toast.makeText(SymbolFragment.activity, "OnFailure.Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
        fragment.saveReadingDate(0);
    }
}
