/*
 * UI-thread step of LoadBitmapRunnable that sets the loaded bitmap on suitView.
 */
package com.velrenix.photoframes.activity;

class SetSuitBitmapRunnable implements Runnable {

    final LoadBitmapRunnable owner;

    SetSuitBitmapRunnable(LoadBitmapRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Checked again because by the time this runs the activity may be finishing or the bitmap
        // may have been cleared.
        if (!owner.activity.isFinishing() && owner.activity.bitmap != null) {
            owner.activity.suitView.setSuitInputBitmap(owner.activity.bitmap);
        }
    }
}
