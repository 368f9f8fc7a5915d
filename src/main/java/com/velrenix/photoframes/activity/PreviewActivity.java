/*
 * Shows an image file named by the IMG_PATH extra and offers four share buttons: Facebook,
 * WhatsApp, Instagram and a general chooser. onCreate decodes the file once into bitmap and, only
 * if that works, builds imageUri from the same path. Every share method then takes a null imageUri
 * as the load failure and shows a toast instead of sharing. onClick routes each button's view id
 * to its share method, and onDestroy recycles the decoded bitmap.
 */
package com.velrenix.photoframes.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrenix.photoframes.util.AdHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import photo.frames.R;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    private Bitmap bitmap;
    private String imagePath;
    /**
     * Non-null only when the bitmap decoded, so the share methods use it as the success flag.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        imagePath = this.getIntent().getStringExtra("IMG_PATH");
        // decodeFile returns null for a file it cannot decode, and the branch below takes that
        // case.
        this.bitmap = BitmapFactory.decodeFile(imagePath);
        ImageView imgImage = (ImageView) findViewById(R.id.imgImage);
        if (this.bitmap != null) {
            imageUri = Uri.fromFile(new File(imagePath));
            imgImage.setImageBitmap(this.bitmap);
        } else {
            // The buttons still get listeners below, so each share handler has to cope with a
            // missing image itself.
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
        ((LinearLayout) findViewById(R.id.facebookshare)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.whatsappshare)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.instagram)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.allshare)).setOnClickListener(this);
        // The banner is loaded into adConatiner whether or not the image loaded.
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
    }

    @Override
    protected void onDestroy() {
        // Guarded so that a failed decode or an already recycled bitmap is skipped.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Looks among apps that accept an image/jpg ACTION_SEND for one whose lower-cased package
     * starts with com.facebook.katana, and pins the intent to the first match.
     */
    private void shareToFacebook() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
        boolean facebookFound = false;
        Iterator<ResolveInfo> it = resInfo.iterator();
        // The loop ends at the first match or when the list runs out. facebookFound records which
        // of the two happened.
        while (true) {
            if (it.hasNext()) {
                ResolveInfo info = it.next();
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    intent.setPackage(info.activityInfo.packageName);
                    facebookFound = true;
                    break;
                }
            } else {
                break;
            }
        }
        // The install check comes before the image check, so a missing Facebook app is reported
        // even when the image failed to load.
        if (facebookFound) {
            if (imageUri == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            // The stream URI is rebuilt from imagePath. It is the same file imageUri was made
            // from, and that is set only when the path decoded.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(intent);
            return;
        }
        Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
    }

    private void shareToInstagram() {
        // The install check also comes before the image check here. An exception while starting
        // the activity is caught and reported with a toast.
        if (isInstagramInstalled()) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                if (this.imageUri == null) {
                    Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                share.setPackage("com.instagram.android");
                startActivity(share);
            } catch (Exception e) {
                Toast.makeText(this, "Unable to share Image", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
        }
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

    /**
     * WhatsApp is not looked up first. A missing app shows up as ActivityNotFoundException when
     * the activity is started.
     */
    private void shareToWhatsapp() {
        Uri uri = this.imageUri;
        if (uri == null) {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
        whatsappIntent.setType("image/jpeg");
        // Lets the receiving app read the attached URI.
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
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // Without an image nothing is shared, not even the text.
        if (this.imageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
            return;
        }
        Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.allshare:
                shareToAll();
                return;
            case R.id.facebookshare:
                shareToFacebook();
                return;
            case R.id.instagram:
                shareToInstagram();
                return;
            case R.id.whatsappshare:
                shareToWhatsapp();
                return;
            default:
                return;
        }
    }
}
