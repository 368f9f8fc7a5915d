// Stand-in for Glide (com.bumptech.glide.Glide): entry point that hands out request managers.
package b.b.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static m a(Activity activity) {
        return new m(activity);
    }

    public static m b(Context context) {
        return new m(context);
    }
}
