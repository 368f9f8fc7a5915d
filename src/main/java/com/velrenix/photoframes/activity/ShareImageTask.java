package com.velrenix.photoframes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import com.velrenix.photoframes.util.ActionHelper;

/**
 * Draws the given view into a bitmap on the UI thread and saves it off that thread. It then opens
 * ShareActivity with the saved path.
 */
class ShareImageTask extends AsyncTask<Void, Void, String> {

    final BaseActivity activity;
    final View view;
    private Bitmap bitmap;

    ShareImageTask(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected String doInBackground(Void... voids) {

        return ActionHelper.saveBitmap(bitmap, activity, null);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        view.invalidate();
        // onPreExecute runs on the UI thread before doInBackground, so the selection is cleared
        // before the view is drawn, and the view is drawn on the thread that changes it.
        activity.clearSelection();
        // createBitmap throws when the width or height is 0, so the view must already be laid out.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        activity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, ShareActivity.class);
        // Appending "" turns a null path into the text "null" instead of passing null.
        intent.putExtra("IMG_PATH", path + "");
        activity.startActivity(intent);
        // releaseBitmap is called only after the saved path has been handed to ShareActivity.
        activity.releaseBitmap(bitmap);
    }
}
