// Stands in for appcompat's AppCompatActivity, on the framework Activity and its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.t;

public class AppCompatActivity extends Activity {
    private t fragmentManager;

    public t getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new t(getFragmentManager());
        }
        return fragmentManager;
    }
}
