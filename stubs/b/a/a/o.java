// Stand-in for Volley's RequestQueue: runs requests over HttpURLConnection, answers on the main looper.
package b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o {
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> n<T> a(final n<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T response = request.parse(fetch(request));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliver(response);
                        }
                    });
                } catch (Exception e) {
                    final x error = e instanceof x ? (x) e : new x(e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.errorListener != null) {
                                request.errorListener.a(error);
                            }
                        }
                    });
                }
            }
        });
        return request;
    }

    private static byte[] fetch(n<?> request) throws Exception {
        URLConnection connection = new URL(request.url).openConnection();
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 300) {
                throw new x("HTTP " + code + " for " + request.url);
            }
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
