/*
 * Base set of editor callbacks that TextToolbarPanel hands to its item panels. Every method here
 * throws, so a subclass such as ActivityEditorActions must override each one that gets called.
 */
package app.panel;

import java.io.File;

public class EditorActions {
    public void onCancel() {
        throw null;
    }

    public void onBitmapLoaded(File file) {
        throw null;
    }


    public void applyColor(ColorItem item, float strength) {
        throw null;
    }

    public void onOptionSelected(int option) {
        throw null;
    }

    public void onTextChanged(String text) {
        throw null;
    }

    public void onPatternLoaded(File outputFile) {
        throw null;
    }
}
