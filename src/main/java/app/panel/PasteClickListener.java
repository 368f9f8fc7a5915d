/*
 * Appends the clipboard's first item to the dialog's input when the clipboard holds plain text.
 * Otherwise it shows a toast asking the user to copy text.
 */
package app.panel;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class PasteClickListener implements View.OnClickListener {
    final AddTextDialogFragment fragment;

    PasteClickListener(AddTextDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String pastedString;
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Both refusal cases show the same toast. The MIME check reads only the clip description,
        // so a clip without a text/plain type is refused.
        if (!clipboard.hasPrimaryClip()) {
            Toast.makeText(fragment.getContext(), "please copy text", Toast.LENGTH_SHORT).show();
        } else if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            Toast.makeText(fragment.getContext(), "please copy text", Toast.LENGTH_SHORT).show();
        } else {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            // The existing text comes first, so pasting "world" into "hello " gives "hello world".
            // The cursor position is not used.
            pastedString = "" + fragment.inputField.getText().toString();
            pastedString += item.getText().toString();
            // setText fires PasteButtonWatcher, which hides the paste button once text was added.
            fragment.inputField.setText(pastedString);
        }
    }
}
