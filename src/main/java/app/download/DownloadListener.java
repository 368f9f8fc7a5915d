/*
 * Callbacks a caller supplies to follow one download's start, progress, completion or failure.
 */
package app.download;

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onComplete();
    void onError();
}
