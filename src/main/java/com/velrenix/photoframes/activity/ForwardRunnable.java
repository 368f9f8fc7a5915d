/*
 * Runnable that, when run, hands its stored text to onResult of the activity held by the given
 * ForwardOwner.
 */
package com.velrenix.photoframes.activity;

class ForwardRunnable implements Runnable {

    final BaseActivity.ForwardOwner owner;
    final String text;

    ForwardRunnable(BaseActivity.ForwardOwner owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.activity.onResult(text);
    }
}
