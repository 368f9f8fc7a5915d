/*
 * Bridges the download service's callback to the app's own DownloadListener, passing each event
 * and its progress value straight through. Callers then depend only on DownloadListener and not on
 * the service's callback type.
 */
package app.download;

import com.downloader.services.MyFileDownloadService;

final class DownloadListenerAdapter implements MyFileDownloadService.Callback {

    /**
     * May be null; each callback checks it first and does nothing when it is absent.
     */
    final DownloadListener listener;

    DownloadListenerAdapter(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }
}
