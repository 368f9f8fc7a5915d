// Stands in for appcompat's AppCompatImageButton.
package android.support.v7.widget;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Plain ImageButton, without appcompat's tint support.
 */
public class AppCompatImageButton extends ImageButton {
    public AppCompatImageButton(Context context) {
        super(context);
    }
}
