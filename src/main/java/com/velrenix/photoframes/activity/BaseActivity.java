package com.velrenix.photoframes.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.stickers.StickerFragment;
import com.stickers.reward.RewardListener;
import com.velrenix.photoframes.util.AdHelper;
import com.velrenix.photoframes.util.TypefaceCache;
import com.view.StickerView;

import java.io.File;

import app.panel.AddTextDialogFragment;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.Sticker;
import modules.edit.EditAction;
import photo.frames.R;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Base of every screen: the exit dialog, the save-and-share task, the sticker view with the text
 * actions on its current text sticker, and the rewarded-ad dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Asset font files, in the order the font panel lists them; the first is the default text
     * font.
     */
    public static final String[] FONTS = {"fonts/sans.ttf", "fonts/serif.ttf", "fonts/mono.ttf",
            "fonts/sans_bold.ttf", "fonts/serif_italic.ttf", "fonts/condensed.ttf"};

    /**
     * One icon per magic brush, in BrushManager's order.
     */
    public static final int[] brushIcons = {R.drawable.brush_red, R.drawable.brush_green,
            R.drawable.brush_blue, R.drawable.brush_purple};

    public AlertDialog exitDialog;
    ProgressDialog progressDialog;
    public StickerView stickerView;
    TextSticker currentTextSticker;
    int textColor = Color.BLACK;

    /**
     * Holds the activity for a ForwardRunnable, which hands a text back to onResult.
     */
    public static class ForwardOwner {
        BaseActivity activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    /**
     * Builds the exit dialog that the back key of the editors toggles.
     */
    public void initLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit_title);
        builder.setMessage(R.string.exit_message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_text, new DismissAndFinishListener(this));
        builder.setNegativeButton(R.string.no_text, new DismissDialogListener(this));
        builder.setNeutralButton(R.string.rate_text, new RateAppListener(this));
        exitDialog = builder.create();
        exitDialog.setOnShowListener(new DialogShowListener(this));
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        stickerView.setOnStickerOperationListener(new StickerListener(this));
    }

    // Hooks the editors override.
    public void showMainMenu() {
    }

    public void showTextEditor() {
    }

    protected void onFilterRequested(String eventId) {
    }

    protected void onToolSelected(String name) {
    }

    public void showRewardedVideoDialog(boolean showNeverShowOption, StickerFragment.RewardCallback callback) {
        showRewardedAd(showNeverShowOption, callback);
    }

    /**
     * Asks before playing the rewarded video that unlocks the sticker.
     */
    public void showRewardDialog(boolean update, StickerFragment.StickerItem sticker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_text, new ApplyStickerDialogListener(this, sticker));
        builder.setNegativeButton(R.string.no_text, new DialogCloseListener(this));
        builder.create().show();
    }

    /**
     * Plays a rewarded video; the listener hears only the video's reward.
     */
    public void showRewardedAd(boolean showNeverShowOption, RewardListener listener) {
        AdHelper.showRewardedVideo(this, listener);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Saves a picture of the view and opens ShareActivity on it.
     */
    public void onSaveBitmap(View view) {
        new ShareImageTask(this, view).execute();
    }

    void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    void onResult(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void addBitmap(Bitmap bitmap, EditAction action) {
        if (bitmap != null)
            stickerView.addSticker(new Sticker(new BitmapDrawable(getResources(), bitmap)));
    }

    /**
     * Fetches the picked symbol into the app's files (once) and adds it as a sticker.
     */
    public void onSymbolPicked(String symbol, String folder, StickerKind kind) {
        File file = new File(getFilesDir(), (folder + symbol).replace("/", ""));
        if (file.exists()) {
            onImageSaved(file, kind);
            return;
        }
        Glide.with(getApplicationContext()).asBitmap().load(folder + symbol).into(new SaveBitmapTarget(this, file, kind));
    }

    void onImageSaved(File file, StickerKind kind) {
        if (isFinishing())
            return;
        addBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()), EditAction.ADDPHOTO);
    }

    public void resetViews() {
        if (stickerView != null)
            stickerView.getStickers().clear();
        clearSelection();
    }

    void selectSticker(Sticker sticker) {
        currentTextSticker = sticker instanceof TextSticker ? (TextSticker) sticker : null;
    }

    void clearSelection() {
        currentTextSticker = null;
        if (stickerView != null)
            stickerView.clearSelection();
    }

    // Text actions, on the current text sticker.
    public void addNewText() {
        AddTextDialogFragment dialog = new AddTextDialogFragment();
        dialog.setListener(new TextStickerCallback(this));
        dialog.show(getFragmentManager(), "addtext");
    }

    /**
     * Like addNewText, but the text gets a random font of FONTS and a soft shadow.
     */
    public void addCreativeText() {
        AddTextDialogFragment dialog = new AddTextDialogFragment();
        dialog.setListener(new CreativeTextCallback(this));
        dialog.show(getFragmentManager(), "addtext");
    }

    public void toggleBold() {
        toggleStyle(Typeface.BOLD);
    }

    public void toggleItalic() {
        toggleStyle(Typeface.ITALIC);
    }

    private void toggleStyle(int style) {
        if (currentTextSticker == null)
            return;
        Typeface typeface = currentTextSticker.getTextPaint().getTypeface();
        int current = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        currentTextSticker.setTypeface(Typeface.create(typeface, current ^ style));
        refreshText();
    }

    public void toggleUnderline() {
        if (currentTextSticker == null)
            return;
        TextPaint paint = currentTextSticker.getTextPaint();
        paint.setUnderlineText(!paint.isUnderlineText());
        refreshText();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        if (currentTextSticker == null)
            return;
        currentTextSticker.setTextAlign(alignment);
        refreshText();
    }

    public void pickTextColor() {
        new AmbilWarnaDialog(this, textColor, new ColorPickerListener(this)).show();
    }

    /**
     * Fills the text with the bitmap as a repeated texture; null gives back the plain colour.
     */
    public void setTextBitmap(Bitmap bitmap) {
        if (currentTextSticker == null)
            return;
        currentTextSticker.getTextPaint().setShader(bitmap == null ? null
                : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        refreshText();
    }

    public void setTextShadow(float radius, int dx, int dy, int color) {
        if (currentTextSticker == null)
            return;
        currentTextSticker.getTextPaint().setShadowLayer(radius, dx, dy, color);
        refreshText();
    }

    /**
     * Text size option from the size slider (0..100).
     */
    public void applyTextOption(int option) {
        if (currentTextSticker == null)
            return;
        currentTextSticker.setMaxTextSize((float) Math.max(1, option));
        refreshText();
    }

    /**
     * Sets the font of the text: an asset font by name, or else a downloaded font file.
     */
    public void updateText(String fontAsset, File fontFile) {
        if (currentTextSticker == null)
            return;
        Typeface typeface = fontAsset != null ? TypefaceCache.loadTypeface(this, fontAsset)
                : Typeface.createFromFile(fontFile);
        currentTextSticker.setTypeface(typeface);
        refreshText();
    }

    private void refreshText() {
        currentTextSticker.resizeText();
        stickerView.updateSticker(currentTextSticker);
    }
}
