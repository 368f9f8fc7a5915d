/*
 * Click handler for the dialog's OK button that closes the dialog and hands the current input text
 * to the fragment's submit listener.
 */
package app.panel;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AddTextDialogFragment fragment;

    ConfirmClickListener(AddTextDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // dismiss() runs first; without a listener nothing else happens.
        fragment.dismiss();
        if (fragment.listener != null) {
            // The text is read after dismiss(), from the field the fragment keeps; an empty field
            // submits an empty string.
            fragment.listener.onSubmit(fragment.inputField.getText().toString());
        }
    }
}
