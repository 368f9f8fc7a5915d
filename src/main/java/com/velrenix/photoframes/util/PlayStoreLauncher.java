/*
 * Opens a link and prefers the Play Store app when it is one of the link's handlers.
 * doInBackground builds a view intent for the url; if the com.android.vending package can handle
 * it, the intent is pinned to that activity and found is set. onPostExecute then dismisses the
 * wait dialog and starts either the pinned intent or a plain view intent that leaves the choice to
 * the system.
 */
package com.velrenix.photoframes.util;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

public class PlayStoreLauncher extends AsyncTask<String, Void, String> {
 
     private Context context;
     private ProgressDialog progressDialog;
    boolean found =false;
    Intent viewIntent;
    String url;
 
 
   /**
    * The progress dialog is shown as soon as the task is built, so build it on the UI thread, with
    * a context that can show dialogs, before calling execute.
    */
   public PlayStoreLauncher(Context context){
        this.context = context;
         progressDialog = new ProgressDialog(context);
         progressDialog.setMessage("Please Wait...");
         progressDialog.show();
   }
 
    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is used; it is kept in a field for the fallback intent in
        // onPostExecute.
        url = params[0];
         viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(viewIntent, 0);
        if (!list.isEmpty()) {
            Iterator<ResolveInfo> itr = list.iterator();
            while (itr.hasNext()) {
                ResolveInfo info = itr.next();
                    // Prefer the Play Store app when it can handle the link
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ActivityInfo activity = info.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        // setFlags replaces any flags the intent already had.
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        viewIntent.setComponent(name);
                        found=true;
                        break;
                    }
            }
        }
        return null;
 
    }
 
    @Override
    protected void onPostExecute(String result) {
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Example: if only a browser can open the link, found stays false and the plain intent
        // lets the system choose the browser; if nothing can open it, startActivity throws
        // ActivityNotFoundException, which nothing here catches.
        if(!found){
            Intent in = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            context.startActivity(in);
        }else{
            context.startActivity(viewIntent);
        }
    }
 
    @Override
    protected void onPreExecute() {
    }
}
