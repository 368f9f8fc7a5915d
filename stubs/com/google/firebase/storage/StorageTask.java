// Stand-in for Firebase's StorageTask: success and failure listeners called on the main looper.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers only success and failure listeners, run on the main looper as in Firebase; there is no
 * completion listener, result getter, executor or activity scoping.
 */
public class StorageTask<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private ResultT result;
    private Exception error;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (error == null) {
                for (OnSuccessListener<? super ResultT> listener : successListeners) {
                    listener.onSuccess(result);
                }
            } else {
                for (OnFailureListener listener : failureListeners) {
                    listener.onFailure(error);
                }
            }
            successListeners.clear();
            failureListeners.clear();
        }
    };

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        successListeners.add(listener);
        if (done) {
            main.post(deliver);
        }
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (done) {
            main.post(deliver);
        }
        return this;
    }

    void finish(final ResultT result, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                StorageTask.this.result = result;
                StorageTask.this.error = error;
                done = true;
                deliver.run();
            }
        });
    }
}
