/*
 * A Task runs on its own thread: it reports STARTED, tries the download once or twice, may unpack
 * the file, then reports COMPLETED or FAILED. Each report is a DownloadState sent as a message to
 * a handler on the main looper, and the Task handles that message itself by calling the matching
 * Callback method. Callbacks therefore run on the main thread in the order they were sent. The
 * worker thread reads the Request's settings, so set them before start.
 */
package com.downloader.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a URL over HTTP into a file on a worker thread and reports each state on the main
 * thread. With finish enabled, the file is then unpacked as a zip into the folder named by the
 * request's package name.
 */
public class MyFileDownloadService {

    public interface Callback {
        void onStart();

        void onComplete();

        void onError();

        void onProgress(int progress);
    }

    public static class Request {
        final String url;
        final String filePath;
        boolean retryEnabled;
        boolean finishEnabled;
        /**
         * Target folder for unzipping, resolved against the working directory when relative; while
         * it is null nothing is unzipped, even with finish enabled.
         */
        String packageName;

        public Request(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        /**
         * A failed download is tried once more.
         */
        public void setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
        }

        /**
         * Turns on unpacking after the download; it takes effect only when a package name is also
         * set.
         */
        public void setFinishEnabled(boolean finishEnabled) {
            this.finishEnabled = finishEnabled;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * One reported state of a download: started, progress in percent, completed or failed.
     */
    public static class DownloadState implements Parcelable {
        public static final Parcelable.Creator<DownloadState> CREATOR = new DownloadStateCreator();
        static final int STARTED = 0;
        static final int PROGRESS = 1;
        static final int COMPLETED = 2;
        static final int FAILED = 3;

        final int status;
        final int progress;

        DownloadState(int status, int progress) {
            this.status = status;
            this.progress = progress;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: status, then progress.
         */
        DownloadState(Parcel parcel) {
            this(parcel.readInt(), parcel.readInt());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(status);
            parcel.writeInt(progress);
        }
    }

    public static class Task implements Runnable, Handler.Callback {
        final Request request;
        final Callback callback;
        /**
         * Bound to the main looper with this Task as its callback, so handleMessage runs on the
         * main thread whichever thread built the Task.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper(), this);

        private Task(Request request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        public static Task create(Request request, Callback callback) {
            return new Task(request, callback);
        }

        /**
         * The context is not used; each call starts another thread running this same task.
         */
        public void start(Context context) {
            new Thread(this).start();
        }

        @Override
        public void run() {
            report(DownloadState.STARTED, 0);
            // A second attempt downloads from scratch and rewrites the file. STARTED is reported
            // only once, and progress starts again from low values.
            int attempts = request.retryEnabled ? 2 : 1;
            for (int i = 0; i < attempts; i++) {
                try {
                    download();
                    // An unzip failure is also an IOException, so it counts as a failed attempt,
                    // and with retry on the file is downloaded again.
                    if (request.finishEnabled && request.packageName != null) {
                        unzip(new File(request.filePath), new File(request.packageName));
                    }
                    report(DownloadState.COMPLETED, 100);
                    return;
                } catch (IOException e) {
                    Log.d("MyFileDownloadService", "download failed: " + e);
                }
            }
            report(DownloadState.FAILED, 0);
        }

        private void download() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                // Any status other than 200 counts as a failure, including redirects the
                // connection did not follow.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // The length is -1 when the server sends none; then no PROGRESS is reported, only
                // the final 100 with COMPLETED.
                long length = connection.getContentLengthLong();
                File file = new File(request.filePath);
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int reported = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        // A report goes out only when the whole percent rises, so there are at
                        // most 100. The product is a long, so it does not overflow. For length
                        // 200000, the first 8192 bytes give 819200 / 200000 = 4, so PROGRESS 4 is
                        // sent.
                        if (length > 0 && (int) (done * 100 / length) > reported) {
                            reported = (int) (done * 100 / length);
                            report(DownloadState.PROGRESS, reported);
                        }
                    }
                }
            } finally {
                // Runs on success and on failure, after the streams have closed.
                connection.disconnect();
            }
        }

        /**
         * Writes each file of the zip into the folder under its own name, leaving out the zip's
         * folders.
         */
        private static void unzip(File zip, File folder) throws IOException {
            folder.mkdirs();
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = in.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Entries are flattened, so a/b/x.png is written as folder/x.png; files with
                    // the same name in different zip folders overwrite each other and the last one
                    // wins.
                    try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                        int count;
                        // Returns -1 at the end of the current entry, not at the end of the whole
                        // zip.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                }
            }
        }

        private void report(int status, int progress) {
            // handleMessage does not check the what value 0; it treats every message on this
            // handler as a DownloadState.
            mainHandler.obtainMessage(0, new DownloadState(status, progress)).sendToTarget();
        }

        @Override
        public boolean handleMessage(Message message) {
            DownloadState state = (DownloadState) message.obj;
            if (state.status == DownloadState.STARTED) {
                callback.onStart();
            } else if (state.status == DownloadState.PROGRESS) {
                callback.onProgress(state.progress);
            } else if (state.status == DownloadState.COMPLETED) {
                callback.onComplete();
            } else {
                // Every status besides the first three, meaning FAILED, goes to onError.
                callback.onError();
            }
            return true;
        }
    }
}
