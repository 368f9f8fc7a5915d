/*
 * Hosts the first eraser screen. onCreate reads the mask and image bitmaps from BitmapHolder's
 * static fields, finds the views, registers a one-time global layout listener and wires the click
 * listeners. After the first layout, MeasureLayoutListener records the main layout's height and
 * calls prepareEditor. prepareEditor either finishes with RESULT_CANCELED when the mask is missing
 * or recycled, or posts InitEditorRunnable. The listener classes read and call this activity's
 * package-private fields directly, chiefly the editor.
 */
package app.eraser;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;

import photo.frames.R;

public class EraserActivity extends BaseActivity {
    /**
     * The click, seek bar and tab listeners and onDestroy all call this directly, so it must be
     * assigned before any of them runs.
     */
    EraserView editor;
    /**
     * Comes from BitmapHolder.cachedMask; prepareEditor stops when it is null or recycled, and
     * onDestroy recycles it.
     */
    Bitmap originalBitmap;
    Bitmap backupBitmap;
    double displayDensity;
    int eraseOffset = 0;
    ImageView redoButton;
    ImageView undoButton;
    boolean hasAppliedChanges;
    TextView autoEraseIndicator;
    LinearLayout eraseHelperContainer;
    LinearLayout magicHelperContainer;
    RelativeLayout mainLayout;
    int maskHeight;
    int maskWidth;
    /**
     * Stays 0 until MeasureLayoutListener stores mainLayout's measured height.
     */
    int measuredHeight = 0;
    TextView eraseBrushSizeText;
    private ImageButton okButton;
    private ImageButton cancelButton;
    private ImageView resetButton;
    private ImageView suitVisibilityButton;
    private SeekBar eraseSeekBar;
    private SeekBar autoEraseSeekBar;
    private LinearLayout bottomSeekbarContainer;
    private TabLayout tabLayout;
    private RelativeLayout headerLayout;

    /**
     * Defers editor preparation until mainLayout has been measured. The isAlive check matters
     * because adding a listener to a dead ViewTreeObserver throws IllegalStateException.
     */
    private void registerLayoutListener() {
        ViewTreeObserver.OnGlobalLayoutListener measureLayoutListener = new MeasureLayoutListener(this);
        ViewTreeObserver observer = this.mainLayout.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(measureLayoutListener);
        }
    }

    /**
     * Adds four tool tabs in the order magic, erase, repair, zoom, then wires the tab and seek bar
     * listeners. Any exception inside the try block is printed and swallowed, but
     * initMagicThreshold still runs afterwards.
     */
    final void setupTabsAndSeekBars() {
        try {
            Resources resources = getResources();
            TabLayout.Tab magicTab = this.tabLayout.newTab();
            magicTab.setText(resources.getString(R.string.text_magic));
            magicTab.setIcon(R.drawable.auto);
            this.tabLayout.addTab(magicTab);
            magicTab.select();

            TabLayout.Tab eraseTab = this.tabLayout.newTab();
            eraseTab.setText(getString(R.string.text_erase));
            eraseTab.setIcon(R.drawable.erase);
            this.tabLayout.addTab(eraseTab);
            TabLayout.Tab repairTab = this.tabLayout.newTab();
            repairTab.setText(getString(R.string.text_repair));
            repairTab.setIcon(R.drawable.repair);
            this.tabLayout.addTab(repairTab);
            TabLayout.Tab zoomTab = this.tabLayout.newTab();
            zoomTab.setText(getString(R.string.text_zoom));
            zoomTab.setIcon(R.drawable.zoom);
            this.tabLayout.addTab(zoomTab);
            // Set explicitly because the magic tab was selected before ToolTabListener was
            // attached, so no tab callback reports that first selection.
            this.editor.setMode(EraserView.MODE_MAGIC);
            this.tabLayout.setOnTabSelectedListener(new ToolTabListener(this));
            final TextView offsetText = (TextView) findViewById(R.id.offsetIndicator);
            SeekBar offsetSeekBar = (SeekBar) findViewById(R.id.seekBar_offset);
            offsetText.setText(getString(R.string.text_offsetDistance, new Object[]{Integer.valueOf(offsetSeekBar.getProgress())}));
            offsetSeekBar.setOnSeekBarChangeListener(new OffsetDistanceSeekBarListener(this, offsetText));

            this.eraseSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekBarListener(this));
            this.autoEraseSeekBar.setOnSeekBarChangeListener(new EraseSeekBarListener(this));
            // Brush size starts at progress 20. The label shows half of the progress, so it reads
            // 10.
            this.eraseSeekBar.setProgress(20);
            this.editor.setBrushSize(this.eraseSeekBar.getProgress());
            this.eraseBrushSizeText.setText(getString(R.string.text_erase_brush_size, new Object[]{Integer.valueOf(this.eraseSeekBar.getProgress() / 2)}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMagicThreshold();
    }

    /**
     * Without a usable mask bitmap it shows a toast and closes with RESULT_CANCELED. Otherwise
     * InitEditorRunnable is posted to mainLayout's queue, so it runs later on the UI thread rather
     * than inside the layout callback.
     */
    final void prepareEditor() {
        this.displayDensity = getResources().getDisplayMetrics().density;
        if (this.originalBitmap == null || this.originalBitmap.isRecycled()) {
            Toast.makeText(this, "could'n perform operation", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        this.mainLayout.post(new InitEditorRunnable(this));
    }

    public void bindClickListeners() {
        // Each listener holds this activity and reads its fields, so findViews must already have
        // filled them.
        this.okButton.setOnClickListener(new ApplyClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.undoButton.setOnClickListener(new UndoClickListener(this));
        this.redoButton.setOnClickListener(new RedoClickListener(this));
        this.resetButton.setOnClickListener(new ResetClickListener(this));
        this.suitVisibilityButton.setOnClickListener(new SuitVisibilityClickListener(this));
    }

    /**
     * Must run before registerLayoutListener and bindClickListeners, which dereference the fields
     * it fills. Undo and redo start disabled at 0.3 alpha, the same look the update methods give
     * an unavailable action.
     */
    public void findViews() {
        this.headerLayout = (RelativeLayout) findViewById(R.id.header);
        this.cancelButton = (ImageButton) findViewById(R.id.btn_cancle);
        this.okButton = (ImageButton) findViewById(R.id.btn_okk);
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.bottomSeekbarContainer = (LinearLayout) findViewById(R.id.bottom_seekbar_container);
        this.magicHelperContainer = (LinearLayout) findViewById(R.id.magic_btn_helper_container);
        this.autoEraseIndicator = (TextView) findViewById(R.id.auto_erase_indicator);
        this.autoEraseSeekBar = (SeekBar) findViewById(R.id.autoErase_SeekBar);
        this.eraseHelperContainer = (LinearLayout) findViewById(R.id.erase_btn_helper_container);
        this.eraseBrushSizeText = (TextView) findViewById(R.id.eraseBrushSize);
        this.eraseSeekBar = (SeekBar) findViewById(R.id.eraseSeekBar);
        this.undoButton = (ImageView) findViewById(R.id.btn_undo);
        this.redoButton = (ImageView) findViewById(R.id.btn_redo);
        this.resetButton = (ImageView) findViewById(R.id.btn_reset);
        this.suitVisibilityButton = (ImageView) findViewById(R.id.btn_suitvisibilty);
        this.tabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.3f);
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.3f);
    }

    /**
     * setProgress triggers EraseSeekBarListener only when the value actually changes, and that
     * listener also applies the threshold. The explicit setMagicThreshold covers the case where
     * the bar already reads 25.
     */
    public void initMagicThreshold() {
        this.autoEraseSeekBar.setProgress(25);
        this.editor.setMagicThreshold(this.autoEraseSeekBar.getProgress());
    }

    /**
     * Enabled at full opacity when the editor can redo; otherwise disabled and dimmed to 0.3.
     */
    public void updateRedoButton() {
        if (this.editor.canRedo()) {
            this.redoButton.setEnabled(true);
            this.redoButton.setAlpha(1.0f);
            return;
        }
        this.redoButton.setEnabled(false);
        this.redoButton.setAlpha(0.3f);
    }

    public void updateUndoButton() {
        if (this.editor.canUndo()) {
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
            return;
        }
        this.undoButton.setEnabled(false);
        this.undoButton.setAlpha(0.3f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_eraser);
        // Both bitmaps come from static fields; this activity recycles the mask in onDestroy.
        this.originalBitmap = BitmapHolder.cachedMask;
        this.backupBitmap = BitmapHolder.cachedImage;
        findViews();
        registerLayoutListener();
        bindClickListeners();
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.adConatiner);
        AdHelper.loadBanner(this, bannerContainer);
    }

    /**
     * Clears the shared result holder, which recycles any result still stored, then recycles the
     * mask and releases the editor last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EraserBitmapHolder.getInstance().clearBitmap();
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled()) {
            this.originalBitmap.recycle();
        }
        // the result is unused; the backup bitmap is not recycled here
        if (this.backupBitmap != null) {
            this.backupBitmap.isRecycled();
        }
        this.editor.release();
    }
}
