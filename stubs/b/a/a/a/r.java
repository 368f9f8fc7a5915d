// Stand-in for Volley's toolbox Volley: makes a request queue.
package b.a.a.a;

import android.content.Context;

public class r {
    public static b.a.a.o a(Context context) {
        return new b.a.a.o();
    }
}
