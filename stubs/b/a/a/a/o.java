// Stand-in for Volley's toolbox ImageLoader: answers from the cache or fetches through the queue.
package b.a.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class o {
    private final b.a.a.o queue;
    private final b_2 cache;

    public o(b.a.a.o queue, b_2 cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public c_2 a(final String url, final d_2 listener) {
        Bitmap cached = cache.a(url);
        final c_2 container = new c_2(cached);
        listener.a(container, true);
        if (cached != null) {
            return container;
        }
        queue.a(new b.a.a.n<Bitmap>(url, listener) {
            @Override
            protected Bitmap parse(byte[] data) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    throw new b.a.a.x("Cannot decode image at " + url);
                }
                return bitmap;
            }

            @Override
            protected void deliver(Bitmap bitmap) {
                cache.a(url, bitmap);
                container.bitmap = bitmap;
                listener.a(container, false);
            }
        });
        return container;
    }

    public interface b_2 {
        Bitmap a(String url);

        void a(String url, Bitmap bitmap);
    }

    public static class c_2 {
        Bitmap bitmap;

        c_2(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap a() {
            return bitmap;
        }
    }

    public interface d_2 extends b.a.a.s.a_2 {
        void a(c_2 container, boolean isImmediate);
    }
}
