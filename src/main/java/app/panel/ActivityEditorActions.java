/*
 * Forwards editor panel events to the activity held by a TextToolbarPanel, casting it to
 * BaseActivity on each call. Cancel is the one exception: it goes back through the panel's own
 * back handling.
 */
package app.panel;

import android.graphics.BitmapFactory;

import com.velrenix.photoframes.activity.BaseActivity;

import java.io.File;

class ActivityEditorActions extends EditorActions {
    final TextToolbarPanel textToolbarPanel;

    ActivityEditorActions(TextToolbarPanel panel) {
        this.textToolbarPanel = panel;
    }

    @Override
    public void onCancel() {
        this.textToolbarPanel.onBackPressed();
    }

    @Override
    public void onBitmapLoaded(File source) {
        ((BaseActivity)this.textToolbarPanel.activity).setTextBitmap(BitmapFactory.decodeFile(source.getAbsolutePath()));
    }

    /**
     * The color's int is sent with the progress value and two fixed values of 10.
     * ColorItem.getColor parses the stored hex string at this point.
     */
    @Override
    public void applyColor(ColorItem data, float progress) {
        ((BaseActivity)this.textToolbarPanel.activity).setTextShadow(progress,10,10,data.getColor());
    }

    @Override
    public void onOptionSelected(int option) {
        ((BaseActivity)this.textToolbarPanel.activity).applyTextOption(option);
    }

    /**
     * Text edits and pattern files share updateText: a text change passes a null file, and
     * onPatternLoaded passes a null text.
     */
    @Override
    public void onTextChanged(String text) {
        ((BaseActivity)this.textToolbarPanel.activity).updateText(text,null);
    }

    @Override
    public void onPatternLoaded(File outputFile) {
        ((BaseActivity)this.textToolbarPanel.activity).updateText(null,outputFile);
    }
}
