// Stands in for the support library's DialogFragment under its shrunk name.
package android.support.v4.app;

import android.app.Dialog;

public class j extends m {
    public Dialog ga() {
        return getDialog();
    }

    public void ea() {
        dismiss();
    }
}
