/*
 * Resolves folders under the app's private files directory, creating them when missing and logging
 * each resolved path at verbose level. The zip folder is where DownloadStarter puts its download
 * target.
 */
package app.download;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class StorageDirs {

    public static File getZipDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/SampleZip";

        Log.v("ZIP E", "<============getDataDir.PATH=================> : " + path);

        File dir = new File(path);
        // mkdirs also creates any missing parent folders; an existing folder is returned as is.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * folderName is appended as given, so a name containing slashes yields nested directories.
     */
    public static File getFolderDir(Context context, String folderName) {
        // String concatenation turns a null folderName into a folder literally named "null".
        String path = context.getFilesDir().getAbsolutePath() + "/" + folderName ;

        Log.v("ZIP E", "<============getDataDirWithFolder.PATH=================> : " + path);

        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
