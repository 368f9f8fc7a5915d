/*
 * Hosts the background-eraser screen. onCreate measures the display and posts a loader; loading an
 * image runs BitmapWorker behind a blocking progress dialog, and when that dialog is dismissed
 * setupEditor stacks a tinted preview under a MaskEditorView. Tool buttons switch the editor's
 * mode, and highlightTool shows the matching seek bars; undo and redo go through short worker
 * threads back onto the UI thread. Bitmaps pass between steps through fields and statics, so
 * BitmapWorker must finish before setupEditor or buildPatternBitmap run. onDoneEditing crops off
 * the border, masks the original and hands the result to EraserBitmapHolder.
 */
package app.eraser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.eraserkit.BitmapUtils;
import app.eraserkit.MaskEditorView;
import app.eraserkit.ZoomTouchListener;
import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;
import photo.frames.R;

public class EraserActivity2 extends BaseActivity  {
    public static Bitmap previewBitmap;
    public static Bitmap resultBitmap;
    public static BitmapShader patternShader;
    /**
     * Size of the image before BitmapWorker adds its border; it sizes the overlay in
     * buildPatternBitmap and the crop in onDoneEditing.
     */
    public static int bitmapWidth;
    public static int bitmapHeight;

    /**
     * Unpadded copy of the loaded image, drawn into the preview and combined with the edited mask
     * by applyMask.
     */
    public static Bitmap originalBitmap;
    public static int editorState = 1;
    public Uri sourceUri;
    ImageButton redoButton;
    TextView redoCountText;
    TextView undoCountText;
    ImageView backgroundView;
    private RelativeLayout mainLayout;
    MaskEditorView maskEditorView;
    /**
     * Holds the loaded image; BitmapWorker replaces it with the padded, fitted version that
     * setupEditor hands to the editor.
     */
    Bitmap currentBitmap;
    ImageButton undoButton;
    private ImageView previewView;
    private TextView modeLabel;

    /**
     * Indexed in the order initViews fills toolButtons; toolOverlays pairs with it by index and
     * starts as nulls, so highlightTool checks each entry.
     */
    private View[] toolButtons;
    private View[] toolOverlays;
    /**
     * Set in onCreate and read by BitmapWorker on its own thread as the target size for fitting.
     */
    int screenWidth;
    int canvasHeight;
    RelativeLayout seekContainer;
    private SeekBar radiusSeekBar;
    private SeekBar thresholdSeekBar;
    private SeekBar offsetSeekBar;
    private SeekBar offsetSeekBarAnother;
    private LinearLayout thresholdLayout;
    private LinearLayout offsetLayout;
    /**
     * In dp, and converted where used; it must match the 40 that BitmapWorker pads with, or the
     * crop and overlay would no longer line up with the image.
     */
    private final int padding;
    /**
     * Reset in loadImage, written by BitmapWorker off the UI thread, and read by DismissListener
     * to choose between finishing and opening the editor.
     */
    boolean editFailed;

    public EraserActivity2() {
        currentBitmap = null;
        toolButtons = new View[4];
        toolOverlays = new View[4];
        padding = 40;
        editFailed = false;
    }

    /**
     * Looks views up in the inflated layout, so it must run after setContentView; both offset seek
     * bars share one listener.
     */
    private void initViews() {

        this.seekContainer = (RelativeLayout) findViewById(R.id.seek_container_reltive);
        this.modeLabel = new TextView(this);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_rel);

        this.thresholdLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
        this.offsetLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);

        toolButtons[0] = findViewById(R.id.btn_magic_rel);
        toolButtons[1] = findViewById(R.id.btn_man_erase_rel);
        toolButtons[2] = findViewById(R.id.btn_repair_rel);
        toolButtons[3] = findViewById(R.id.btn_zoom_rel);
        this.redoButton = (ImageButton) findViewById(R.id.btn_redo);
        this.undoButton = (ImageButton) findViewById(R.id.btn_undo);

        this.offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
        this.offsetSeekBarAnother = (SeekBar) findViewById(R.id.offset_seekbar_another);
        OffsetSeekBarListener offsetSeekBarListener = new OffsetSeekBarListener(this);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetSeekBarListener);
        this.offsetSeekBarAnother.setOnSeekBarChangeListener(offsetSeekBarListener);

        this.radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        this.radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));

        this.thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        this.thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));
        this.offsetLayout.setOnTouchListener(new NoOpTouchListener(this));
    }

    /**
     * Called by DismissListener after a successful load; it relies on currentBitmap,
     * originalBitmap and the size statics set by BitmapWorker.
     */
    final void setupEditor() {

        maskEditorView = new MaskEditorView(this);
        previewView = new ImageView(this);
        maskEditorView.setImageBitmap(currentBitmap);
        previewView.setImageBitmap(buildPatternBitmap(currentBitmap));
        maskEditorView.setEditingEnabled(false);
        maskEditorView.setMODE(EraserView.MODE_MAGIC);
        maskEditorView.invalidate();
        // 225 is setOffset's 75 plus the 150 that highlightTool adds when it sets
        // offsetSeekBarAnother.
        offsetSeekBar.setProgress(225);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        maskEditorView.setRadius(20);
        maskEditorView.setOffset(75);
        maskEditorView.invalidate();
        // Clears any zoom or pan left on the layout before the new views go in.
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        mainLayout.setTranslationX(0.0f);
        mainLayout.setTranslationY(0.0f);
        mainLayout.removeAllViews();
        // Added first, so the mask editor draws on top of the preview.
        mainLayout.addView(previewView);
        mainLayout.addView(maskEditorView);
        maskEditorView.invalidate();
        // The preview is only shown in repair mode.
        previewView.setVisibility(View.GONE);

        maskEditorView.setUndoRedoListener(new ButtonStateListener(this));
        this.currentBitmap.recycle();
        maskEditorView.setActionListener(new StateCallback(this));
        // The editor starts in zoom mode with editing off; highlightTool, called from there, also
        // hides the preview.
        onViewZoom(null);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful child request with code 224 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 224) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onCancleEditing(View view) {
        onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg_eraser);
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        initViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        this.canvasHeight = screenHeight - BitmapUtils.dpToPx(this, 120);
        editorState = 2;
        // BackgroundLoader runs on the main thread 10 ms after this is posted.
        this.mainLayout.postDelayed(new BackgroundLoader(this), 10);
        if (this.backgroundView != null) {
            this.backgroundView.setImageBitmap(BitmapUtils.createTiledBitmap(this, R.drawable.trans_bg_tile, this.screenWidth, this.canvasHeight));
        }
    }

    protected void onDestroy() {
        if (this.currentBitmap != null) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }
        // The editor's progress dialog is dismissed only when the activity is not finishing, the
        // editor exists and the dialog is showing.
        if (!(isFinishing() || this.maskEditorView == null || this.maskEditorView.progressDialog == null || !this.maskEditorView.progressDialog.isShowing())) {
            this.maskEditorView.progressDialog.dismiss();
        }
        EraserBitmapHolder.getInstance().clearBitmap();
        super.onDestroy();
    }

    /**
     * Turns the editor's output back into an image the size of the original. With bitmapWidth 500,
     * bitmapHeight 400 and paddingPx 80, the output is resized to 660x560, cropped from (80,80),
     * scaled to 500x400 and then masked onto originalBitmap.
     */
    public void onDoneEditing(View view) {
        if (this.maskEditorView != null) {
            resultBitmap = this.maskEditorView.getFinalBitmap();
            if (resultBitmap != null) {
                try {
                    // Same conversion of the same 40 that BitmapWorker padded with, so the crop
                    // removes exactly that border.
                    int paddingPx = BitmapUtils.dpToPx(this, this.padding);
                    resultBitmap = BitmapUtils.resizeBitmap(resultBitmap, (bitmapWidth + paddingPx) + paddingPx, (bitmapHeight + paddingPx) + paddingPx);
                    // The crop width and height come from the resized bitmap's actual size less
                    // the border on both sides.
                    resultBitmap = Bitmap.createBitmap(resultBitmap, paddingPx, paddingPx, (resultBitmap.getWidth() - paddingPx) - paddingPx, (resultBitmap.getHeight() - paddingPx) - paddingPx);
                    // Scaling to exactly bitmapWidth by bitmapHeight makes the mask the same size
                    // as originalBitmap for applyMask.
                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bitmapWidth, bitmapHeight, true);
                    resultBitmap = BitmapUtils.applyMask(originalBitmap, resultBitmap);
                    EraserBitmapHolder.getInstance().setBitmap(resultBitmap);
                    setResult(RESULT_OK);
                    finish();
                    recycleBitmap(resultBitmap);
                    recycleBitmap(originalBitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                // Without a final bitmap the activity closes without calling setResult.
                finish();
            }
        }
    }

    /**
     * Each editing tool highlights its button, enables editing and detaches the ZoomTouchListener
     * that onViewZoom put on mainLayout.
     */
    public void onMagicErase(View view) {
        if (this.maskEditorView != null) {
            highlightTool(R.id.btn_magic_rel);
            this.maskEditorView.setEditingEnabled(true);
            this.mainLayout.setOnTouchListener(null);
            this.maskEditorView.setMODE(EraserView.MODE_MAGIC);
            this.maskEditorView.invalidate();
        }
    }

    public void onManualErase(View view) {
        if (this.maskEditorView != null) {
            highlightTool(R.id.btn_man_erase_rel);
            this.maskEditorView.setEditingEnabled(true);
            this.mainLayout.setOnTouchListener(null);
            this.maskEditorView.setMODE(1);
            this.maskEditorView.invalidate();
        }
    }

    /**
     * Works like onUndo: RedoWorker dismisses the dialog after posting the redo to the UI thread.
     */
    public void onRedo(View view) {
        if (this.maskEditorView != null) {
            final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.wait), true);
            dialog.setCancelable(false);
            new Thread(new RedoWorker(this, dialog)).start();
        }
    }

    public void onRepair(View view) {
        if (this.maskEditorView != null) {
            highlightTool(R.id.btn_repair_rel);
            this.maskEditorView.setEditingEnabled(true);
            this.mainLayout.setOnTouchListener(null);
            this.maskEditorView.setMODE(2);
            this.maskEditorView.invalidate();
        }
    }

    public void onUndo(View view) {
        if (this.maskEditorView != null) {
            // A non-cancelable dialog blocks input while the worker posts the undo.
            final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.wait), true);
            dialog.setCancelable(false);
            new Thread(new UndoWorker(this, dialog)).start();
        }
    }

    /**
     * Disables editing and gives mainLayout a ZoomTouchListener; setupEditor later resets that
     * layout's scale and translation.
     */
    public void onViewZoom(View view) {
        if (this.maskEditorView != null) {
            this.maskEditorView.setEditingEnabled(false);
            this.mainLayout.setOnTouchListener(new ZoomTouchListener());
            highlightTool(R.id.btn_zoom_rel);
            this.maskEditorView.setMODE(3);
            this.maskEditorView.invalidate();
        }
    }

    // Lets other classes of this package start loading an image through the private loader.
    static void requestImageLoad(EraserActivity2 activity, Uri uri) {
        activity.loadImage(uri);
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice on the same bitmap is harmless.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    /**
     * Builds the repair preview from originalBitmap, not from the given bitmap, which only
     * supplies the pixel config. It also stores a repeating shader of the untinted image in
     * patternShader. Both use the padded size, so they line up with the editor's bitmap after the
     * same fit to screenWidth by canvasHeight.
     */
    public Bitmap buildPatternBitmap(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#87ceeb"));
        // Alpha 100 out of 255 leaves the image visible under the blue tint.
        paint.setAlpha(100);
        int paddingPx = BitmapUtils.dpToPx(this, this.padding);
        // getConfig can return null, so ARGB_8888 is used in that case.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap overlayBitmap = Bitmap.createBitmap((bitmapWidth + paddingPx) + paddingPx, (bitmapHeight + paddingPx) + paddingPx, config);
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        float inset = (float) paddingPx;
        canvas.drawBitmap(originalBitmap, inset, inset, null);
        // The tint covers only the image area, leaving the border transparent.
        canvas.drawRect(inset, inset, (float) (bitmapWidth + paddingPx), (float) (bitmapHeight + paddingPx), paint);
        Bitmap tileBitmap = Bitmap.createBitmap((bitmapWidth + paddingPx) + paddingPx, (bitmapHeight + paddingPx) + paddingPx, config);
        Canvas tileCanvas = new Canvas(tileBitmap);
        tileCanvas.drawColor(Color.TRANSPARENT);
        tileCanvas.drawBitmap(originalBitmap, inset, inset, null);
        Shader.TileMode mode = Shader.TileMode.REPEAT;
        // REPEAT on both axes tiles the fitted, untinted image.
        patternShader = new BitmapShader(BitmapUtils.resizeBitmap(tileBitmap, this.screenWidth, this.canvasHeight), mode, mode);
        return BitmapUtils.resizeBitmap(overlayBitmap, this.screenWidth, this.canvasHeight);
    }

    /**
     * Marks the chosen tool's button as selected and all the others as unselected, then shows the
     * seek bars for that tool. Every entry in toolButtons must be a RelativeLayout because of the
     * casts.
     */
    public void highlightTool(int toolId) {
        for (int index = 0; index < this.toolButtons.length; index++) {
            if (this.toolButtons[index].getId() == toolId) {
                ((RelativeLayout) this.toolButtons[index]).setBackgroundResource(R.drawable.btn_selected);
                if (this.toolOverlays[index] != null) {
                    this.toolOverlays[index].setBackgroundResource(R.drawable.btn_selected);
                }
            } else {
                ((RelativeLayout) this.toolButtons[index]).setBackgroundResource(R.drawable.btn_unselected);
                if (this.toolOverlays[index] != null) {
                    this.toolOverlays[index].setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
        if (toolId == R.id.btn_man_erase_rel) {
            this.offsetLayout.setVisibility(View.VISIBLE);
            this.thresholdLayout.setVisibility(View.GONE);
            this.modeLabel.setText(getResources().getString(R.string.text_erase));
        }
        if (toolId == R.id.btn_magic_rel) {
            // Shows the editor's offset plus 150 on the second bar; an offset of 75 gives 225.
            this.offsetSeekBarAnother.setProgress(this.maskEditorView.getOffset() + 150);
            this.offsetLayout.setVisibility(View.GONE);
            this.thresholdLayout.setVisibility(View.VISIBLE);
            this.modeLabel.setText(getResources().getString(R.string.text_magic));
        }
        if (toolId == R.id.btn_repair_rel) {
            this.offsetLayout.setVisibility(View.VISIBLE);
            this.thresholdLayout.setVisibility(View.GONE);
            this.modeLabel.setText(getResources().getString(R.string.text_repair));
        }
        if (toolId == R.id.btn_zoom_rel) {
            this.offsetLayout.setVisibility(View.GONE);
            this.thresholdLayout.setVisibility(View.GONE);
            this.modeLabel.setText(getResources().getString(R.string.text_zoom));
        }
        // The tinted preview is visible only in repair mode.
        if (toolId == R.id.btn_repair_rel) {
            this.previewView.setVisibility(View.VISIBLE);
        }else {
            this.previewView.setVisibility(View.GONE);
        }
        // Zoom mode skips updateScale; the other modes pass the layout's current scale, such as
        // 2.0 after zooming in.
        if (toolId != R.id.btn_zoom_rel) {
            this.maskEditorView.updateScale(this.mainLayout.getScaleX());
        }
    }

    /**
     * Ignored once the activity is destroyed or finishing. Otherwise it clears editFailed, blocks
     * input with a non-cancelable dialog and loads on a new thread, and DismissListener picks up
     * the result.
     */
    private void loadImage(Uri uri) {
        if (!isDestroyed() && !isFinishing()) {
            this.sourceUri = uri;
            this.editFailed = false;
            ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.wait), true);
            dialog.setCancelable(false);
            new Thread(new BitmapWorker(this, dialog)).start();
            dialog.setOnDismissListener(new DismissListener(this));
        }
    }

    /**
     * Can be called from any thread, because the button and counter update is posted to the UI
     * thread.
     */
    public void updateViewOnUiThread(TextView counterView, int count, ImageView button, int backgroundRes, boolean enabled) {
        runOnUiThread(new HistoryButtonUpdater(this, button, backgroundRes, enabled, counterView, count));
    }
}
