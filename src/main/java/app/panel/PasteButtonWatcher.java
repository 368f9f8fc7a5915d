/*
 * Shows or hides the dialog's paste button as the input changes.
 */
package app.panel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasteButtonWatcher implements TextWatcher {
    final AddTextDialogFragment fragment;

    PasteButtonWatcher(AddTextDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length. Typing or pasting
        // hides the button, while a deletion (count 0) shows it again even if text remains.
        if (count > 0)
            fragment.pasteButton.setVisibility(View.GONE);
        else
            fragment.pasteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
