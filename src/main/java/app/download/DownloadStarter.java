package app.download;

import android.content.Context;

import com.downloader.services.MyFileDownloadService;

import java.io.File;

public class DownloadStarter {

    public static void startDownload(
            Context context,
            String unzipFolderPath,
            String downloadUrl,
            DownloadListener listener
    ) {
        // Every call targets the same fixed file name in the zip directory, whatever the URL or
        // unzip folder.
        String downloadFolderPath = StorageDirs.getZipDir(context).getAbsolutePath();
        // Target file: <filesDir>/SampleZip/sample_download
        String downloadFilePath = new File(downloadFolderPath, "sample_download").getAbsolutePath();

        MyFileDownloadService.Request request = new MyFileDownloadService.Request(
                downloadUrl,
                downloadFilePath
        );

        request.setRetryEnabled(true);
        request.setFinishEnabled(true);
        request.setPackageName(unzipFolderPath);

        // The listener may be null; the adapter then ignores all events.
        MyFileDownloadService.Task.create(request, new DownloadListenerAdapter(listener)).start(context);
    }
}
