/*
 * Runs after layout to create the editor. It reads the layout width and the stored measured
 * height, scales the original picture to fit them, and installs the history listener. Then it adds
 * the view and sets up the tabs and seek bars.
 */
package app.eraser;

import app.eraserkit.BitmapUtils;

/**
 * Builds the editor once mainLayout is measured: the picture fitted to the layout, editing on.
 */
class InitEditorRunnable implements Runnable {
    final EraserActivity activity;

    InitEditorRunnable(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.maskWidth = activity.mainLayout.getWidth();
        activity.maskHeight = activity.measuredHeight;
        activity.editor = new EraserView(activity);
        // resizeBitmap can scale up as well as down, and the editor keeps its own copies of the
        // result.
        activity.editor.setImageBitmap(BitmapUtils.resizeBitmap(activity.originalBitmap, activity.maskWidth, activity.maskHeight));
        activity.editor.setEditingEnabled(true);
        activity.editor.setUndoRedoListener(new EraserHistoryListener(activity));
        activity.mainLayout.addView(activity.editor);
        activity.setupTabsAndSeekBars();
    }
}
