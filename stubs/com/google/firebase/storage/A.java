// Stand-in for Firebase's StorageTask: success and failure listeners called on the main looper.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class A {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<b.i.b.a.f.g<? super c_2.a_2>> successListeners = new ArrayList<>();
    private final List<b.i.b.a.f.f> failureListeners = new ArrayList<>();
    private boolean done;
    private c_2.a_2 result;
    private Exception error;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (error == null) {
                for (b.i.b.a.f.g<? super c_2.a_2> listener : successListeners) {
                    listener.onSuccess(result);
                }
            } else {
                for (b.i.b.a.f.f listener : failureListeners) {
                    listener.a(error);
                }
            }
            successListeners.clear();
            failureListeners.clear();
        }
    };

    public A a_6(b.i.b.a.f.g<? super c_2.a_2> listener) {
        successListeners.add(listener);
        if (done) {
            main.post(deliver);
        }
        return this;
    }

    public A a_8(b.i.b.a.f.f listener) {
        failureListeners.add(listener);
        if (done) {
            main.post(deliver);
        }
        return this;
    }

    void finish(final c_2.a_2 result, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                A.this.result = result;
                A.this.error = error;
                done = true;
                deliver.run();
            }
        });
    }
}
