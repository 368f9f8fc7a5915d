// Stands in for the support library's ContextCompat under its shrunk name.
package a.b.h.a;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
