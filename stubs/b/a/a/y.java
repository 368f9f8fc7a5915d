// Stand-in for Volley's VolleyLog.
package b.a.a;

import android.util.Log;

import java.util.Locale;

public class y {
    public static void a(String format, Object... args) {
        Log.d("Volley", args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
