// Stand-in for Glide's RequestManager: starts a request for a path, url or file.
package b.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class m {
    final Context context;

    m(Context context) {
        this.context = context;
    }

    public k<Drawable> a(String model) {
        return new k<Drawable>(context, false).a(model);
    }

    public k<Drawable> a(File file) {
        return new k<Drawable>(context, false).a(file.getAbsolutePath());
    }

    public k<Bitmap> a() {
        return new k<>(context, true);
    }
}
