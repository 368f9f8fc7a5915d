/*
 * Shows a saved image whose path arrives as the IMG_PATH extra, and offers sharing to WhatsApp,
 * Instagram, Facebook or a general chooser, plus a feedback button. onCreate parses the path into
 * imageUri and shows it. Each share method rebuilds a file URI from imageUri's string and shows a
 * toast when imageUri is null, which happens when the extra is absent. onClick maps the button ids
 * to the share methods, and sendEmail composes a support mail through a chooser. onActivityResult
 * closes the screen when request 1 does not return OK.
 */
package com.velrenix.photoframes.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.photoframes.util.AdHelper;

import java.io.File;
import java.util.List;

import photo.frames.R;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when IMG_PATH is missing. Every share method checks it before use.
     */
    private Uri imageUri ;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);

        String imgPath = getIntent().getStringExtra("IMG_PATH");
        // With no path, the image and path text keep their layout state, and the buttons are still
        // wired below.
        if (imgPath != null) {
            TextView pathText = (TextView) findViewById(R.id.savedpath_shareactivity);
            ImageView image = (ImageView) findViewById(R.id.savedImageViewshareactivity);
            if(imgPath != null){
                // Uri.parse keeps a plain path as given: for "/sdcard/a.png", imageUri.toString()
                // returns "/sdcard/a.png" again. The share methods rely on this when they wrap
                // that string in a File.
                imageUri = Uri.parse(imgPath);
                image.setImageURI(imageUri);
                pathText.setText(imageUri.toString()+"");
            }
            else {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
        }

        ((LinearLayout)findViewById(R.id.facebookshare)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.whatsappshare)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.instagram)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.allshare)).setOnClickListener(this);
        // The feedback button has its own listener and does not go through onClick.
        findViewById(R.id.feedback).setOnClickListener(new ShareClickListener(this));

        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));

        doNothing();

    }

    private void doNothing(){

    }

    /**
     * Looks among apps that accept an image/jpg ACTION_SEND for one whose lower-cased package
     * starts with com.facebook.katana, and targets the intent at it.
     */
    private void shareToFacebook() {

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/jpg");

        boolean facebookFound = false;
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                facebookFound = true;
                break;
            }
        }

        // Installation is checked before the image, so when both are missing the install toast is
        // the one shown.
        if (facebookFound) {
            if (imageUri == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            // new File(imageUri.toString()) turns the parsed string back into a path, so
            // Uri.fromFile yields a file URI for the saved image.
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
        }
    }

    private void shareToInstagram() {
        // The install check runs before the image check. An exception thrown while starting
        // Instagram is reported with a toast.
        if (isInstagramInstalled()) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                if (this.imageUri == null) {
                    Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
                share.setPackage("com.instagram.android");
                startActivity(share);
                return;
            } catch (Exception e) {
                Toast.makeText(this, "Unable to share Image", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
     * false.
     */
    private boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareToWhatsapp() {
        Uri uri = this.imageUri;
        if (uri == null) {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        // Unlike PreviewActivity, the stream here is a file URI rebuilt from the path string, not
        // imageUri itself.
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri.toString())));
        whatsappIntent.setType("image/jpeg");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a chooser with the app name as subject, this package's store link as text and the
     * image as stream.
     */
    protected void shareToAll() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "");
        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // Without an image nothing is shared, not even the store link.
        if (imageUri != null) {
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUri.toString())));
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Ids without a case do nothing.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.whatsappshare:
                shareToWhatsapp();
                break;

            case R.id.instagram:
                shareToInstagram();
                break;

            case R.id.facebookshare:
                shareToFacebook();
                break;

            case R.id.allshare:
                shareToAll();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a send intent with one fixed recipient and a subject and body taken from resources,
     * and opens it through a chooser titled with chooser_text.
     */
    public void sendEmail(){
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        String[] recipients={"support@mail.example"};
        email.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject)+"");
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.email_msg)+"");
        startActivity(Intent.createChooser(email,getResources().getString(R.string.chooser_text)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, any result but RESULT_OK, including cancel, shows a short toast and
        // closes this screen.
        if (requestCode == 1 && resultCode != RESULT_OK) {
            Toast.makeText(this, "Cancled Editing...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
