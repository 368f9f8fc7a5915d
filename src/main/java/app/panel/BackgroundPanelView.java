/*
 * Builds a sliding panel whose row of tappable items depends on a mode chosen at construction:
 * color swatches, bundled font samples with a "+" button, samples of font files from a download
 * folder, or texture images, with one mode showing only the slider. Each item carries its index as
 * a string tag. ItemSelectListener routes taps to onItemClicked, which resolves the tag, calls the
 * EditorActions listener and then highlights the tapped item. GradientSeekListener handles the
 * slider and reads mode, selectedIndex and colorAdapter from this view. A "+" tap opens an
 * OverlayPanel, which isAnimating later hides and RemoveOverlayCallback detaches.
 */
package app.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;

import app.download.StorageDirs;
import app.media.image.ImageLoader;
import app.ui.panel.SlidingPanel;
import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.FrameUtils;
import com.velrenix.photoframes.util.TypefaceCache;
import com.obrora.OnBtnClickListener;
import com.obrora.TaggedButton;
import com.obrora.TaggedImageButton;

import photo.frames.R;

public class BackgroundPanelView extends SlidingPanel {

    private static final String TEXTURE_FOLDER = "texture";
    private LinearLayout panelContainer;
    private HorizontalScrollView scrollView;
    private ImageButton panelButton;
    private View backButton;
    private SeekBar gradientSeekBar;
    private String fontFolder;
    /**
     * Chooses which items init builds and how taps and slider moves are handled: 0 colors, 1
     * slider only, 2 bundled fonts, 4 downloaded font files, 5 textures. Any other value builds no
     * items.
     */
    int mode = 0;
    private Context context;
    private LinearLayout seekBarContainer;
    private LinearLayout scrollContainer;

    /**
     * Set while a "+" overlay is attached. RemoveOverlayCallback clears it once the overlay has
     * been hidden.
     */
    OverlayPanel overlay;

    private OnBtnClickListener itemClickListener = new ItemSelectListener(this);
    ColorPaletteBuilder colorAdapter;
    EditorActions listener;
    /**
     * Width that item sizes are derived from. init replaces it with the imageWidth argument.
     */
    private int size = 1187;

    /**
     * Index parsed from the last tapped item's tag. GradientSeekListener reuses it in mode 0 to
     * pick the color to reapply, so it stays 0 until a swatch is tapped.
     */
    int selectedIndex;


    public BackgroundPanelView(Context context, int mode, int imageWidth) {
        super(context);
        init(context, mode, imageWidth);
    }

    /**
     * Variant for mode 4 that also picks the font download folder. It has to run before init,
     * which reads fontFolder when listing files.
     */
    public BackgroundPanelView(Context context, int mode, int imageWidth,
                               int position) {
        super(context);

        setFontDownloadFilePosition(position);

        init(context, mode, imageWidth);
    }

    /**
     * Maps positions 0 to 5 to a folder name. Any other position leaves fontFolder as it was,
     * which is null unless set earlier.
     */
    private void setFontDownloadFilePosition(int fontPosition) {
        switch (fontPosition) {
            case 0:
                fontFolder = "hindifont";
                break;

            case 1:
                fontFolder = "font1";
                break;

            case 2:
                fontFolder = "font2";
                break;

            case 3:
                fontFolder = "font3";
                break;
            case 4:
                fontFolder = "font4";
                break;

            case 5:
                fontFolder = "font5";
                break;
        }
    }

    public void setTextItemPanelListener(EditorActions listener) {
        this.listener = listener;
    }

    private void init(Context context, int mode, int imageWidth) {

        this.size = imageWidth;

        this.mode = mode;

        this.context = context;

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.collage_bg_panel, this, true);

        findViewById(R.id.lin_container).setOnClickListener(new NoOpClickListener(this));

        scrollContainer = (LinearLayout) findViewById(R.id.backib_scroll_container);

        panelContainer = (LinearLayout) findViewById(R.id.ln_panel_bg_container);

        seekBarContainer = (LinearLayout) findViewById(R.id.ln_sb_conainer);

        scrollView = ((HorizontalScrollView) findViewById(R.id.scr_panel_bg));

        backButton = findViewById(R.id.ib_panel_bg_back);

        backButton.setOnClickListener(new ClosePanelClickListener(this));

        gradientSeekBar = ((SeekBar) findViewById(R.id.sb_panel_bg_grd));
        FrameUtils.tintSeekBar(gradientSeekBar);
        // The default range is 0 to 360, starting mid-way at 180. Mode 1 below narrows it to 0 to
        // 100, starting at 20.
        gradientSeekBar.setMax(360);
        gradientSeekBar.setProgress(180);

        panelButton = ((ImageButton) findViewById(R.id.ib_panel_bg));
        panelButton.setVisibility(View.GONE);

        gradientSeekBar.setOnSeekBarChangeListener(new GradientSeekListener(this));

        // Mode 3 and any unlisted mode match no branch, so the item row stays empty.
        if (mode == 0) {

            colorAdapter = new ColorPaletteBuilder(context, this.mode);

            addColorSwatches();

        } else if (this.mode == 1) {
            scrollContainer.setVisibility(View.GONE);
            gradientSeekBar.setMax(100);
            gradientSeekBar.setProgress(20);
        } else if (this.mode == 2) {
            addFontItems();
        } else if (this.mode == 4) {
            addFontFileItems(StorageDirs.getFolderDir(getContext(),
                    fontFolder));
        } else if (this.mode == 5) {
            // Texture mode ignores any position-based folder and lists the texture folder.
            fontFolder = TEXTURE_FOLDER;
            addImageItems(StorageDirs.getFolderDir(getContext(),
                    fontFolder));
        }

        System.gc();

    }

    private void addFontFileItems(File fontDir) {

        System.gc();

        if (panelContainer != null) {

            panelContainer.removeAllViews();

            // Items are squares a tenth of the width, so an imageWidth of 1080 gives 108-pixel
            // buttons. The other builders use the same sizing.
            int itemSize = size / 10;

            FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
                    itemSize, itemSize);

            itemLayoutParams.gravity = Gravity.CENTER;

            TaggedButton textButton;

            // Each button's tag is its index in this array. onItemClicked lists the folder again
            // to find the file from that index.
            String[] fileNames = fontDir.list();

            for (int i = 0; i < fileNames.length; i++) {

                File file = new File(fontDir.getAbsolutePath() + "/"
                        + fileNames[i]);

                textButton = new TaggedButton(getContext());
                textButton.setText("Name");

                // A file that fails to load as a typeface still gets a button, shown in the
                // default typeface.
                try {
                    textButton.setTypeface(Typeface.createFromFile(file));
                } catch (Exception e) {

                }

                textButton.setTextColor(Color.WHITE);
                textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.sample_text_font_size));

                textButton.setLayoutParams(itemLayoutParams);

                textButton.setBtnObject(""
                        + i);

                textButton.setOnBtnClickListener(itemClickListener);

                panelContainer.addView(textButton);

                // New items start unhighlighted.
                setItemSelected(textButton, false);
            }

            scrollView.scrollTo(0, 0);

            seekBarContainer.setVisibility(View.GONE);
        }
    }

    private void addImageItems(File imageDir) {


        if (panelContainer != null) {

            panelContainer.removeAllViews();

            int itemSize = size / 10;

            FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
                    itemSize, itemSize);

            itemLayoutParams.gravity = Gravity.CENTER;


            String[] fileNames = imageDir.list();

            for (int i = 0; i < fileNames.length; i++) {

                File file = new File(imageDir.getAbsolutePath() + "/"
                        + fileNames[i]);

                TaggedImageButton img = new TaggedImageButton(getContext());

                img.setScaleType(ImageView.ScaleType.FIT_CENTER);

                ImageLoader.with(this.getContext()).load(file).into(img);

                img.setLayoutParams(itemLayoutParams);

                img.setBtnObject("" + i);

                img.setOnBtnClickListener(itemClickListener);

                panelContainer.addView(img);

                setItemSelected(img, false);
            }

            scrollView.scrollTo(0, 0);

            seekBarContainer.setVisibility(View.GONE);

        }
    }

    public void clearItems() {
        if (panelContainer != null)
            panelContainer.removeAllViews();
    }

    /**
     * Drops the item views and their pictures before the panel is removed.
     */
    public void release() {
        clearItems();
    }

    /**
     * Returns true while an overlay exists. If the overlay is mid-animation nothing else happens;
     * otherwise it is told to hide, and RemoveOverlayCallback later removes it and clears the
     * field, after which this returns false again.
     */
    @Override
    public boolean isAnimating() {
        if (overlay != null) {
            if (overlay.isAnimating())
                return true;
            overlay.hide(new RemoveOverlayCallback(this));
            return true;
        }

        return false;
    }

    /**
     * Receives the tapped item's tag. "+" opens the overlay and skips parsing; every other tag
     * must be a decimal index.
     */
    void onItemClicked(String item) {

        if (item.equals("+")) {
            showOverlay((Activity) getContext());
            return;
        }
        selectedIndex = Integer.parseInt(item);

        if (mode == 0) {
            if (colorAdapter != null) {
                // Shows the strength slider for the chosen swatch and applies the color at
                // strength 3.0. Later slider moves reapply it through GradientSeekListener.
                seekBarContainer.setVisibility(View.VISIBLE);
                // The tag came from getPosition(), so this lookup assumes each item's position
                // equals its index in getItems().
                ColorItem colorItem = (ColorItem) colorAdapter.getItems().get(
                        selectedIndex);
                if (listener != null)
                    listener.applyColor(colorItem, 3.0f);
            }
        } else if (mode == 2) {
            if (listener != null) {
                // The index points into BaseActivity.FONTS and matches the tags set in
                // addFontItems.
                listener.onTextChanged(BaseActivity.FONTS[selectedIndex]);
            }

        } else if (mode == 4) {

            File fontFileDirectory = StorageDirs.getFolderDir(getContext(), fontFolder);

            String downloadedFontFolderPath = fontFileDirectory.getAbsolutePath();

            // The folder is listed again, so the index picks the right file only while the
            // folder's contents and listing order match what addFontFileItems saw.
            if (fontFileDirectory.exists()
                    && fontFileDirectory.list().length > 0) {

                String[] fileNames = fontFileDirectory.list();

                if (listener != null) {

                    File fontFile = new File(downloadedFontFolderPath + "/"
                            + fileNames[selectedIndex]);

                    listener.onPatternLoaded(fontFile);
                }

            }

        }else if (mode == 5) {


            // Same re-listing as mode 4, but in the texture folder that addImageItems listed.
            File textureDir = StorageDirs.getFolderDir(getContext(), TEXTURE_FOLDER);

            if (textureDir.exists() && textureDir.list().length> 0) {

                String[] fileNames = textureDir.list();

                if (fileNames != null && fileNames.length > 0) {

                    File textureFile = new File(textureDir.getAbsolutePath()
                            + "/" + fileNames[selectedIndex]);

                    if (listener != null)
                        listener.onBitmapLoaded(textureFile);
                }
            }

        }
    }

    private void addColorSwatches() {
        if (panelContainer != null) {
            panelContainer.removeAllViews();

            int itemSize = size / 10;

            FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(
                    itemSize, itemSize);

            // Sources that are not ColorItem get a button with no image, but it can still be
            // tapped.
            for (ColorSource bgItem : colorAdapter.getItems()) {
                TaggedImageButton img = new TaggedImageButton(getContext());

                img.setScaleType(ImageView.ScaleType.FIT_CENTER);

                if (bgItem instanceof ColorItem) {
                    img.setImageDrawable(new ColorDrawable(bgItem
                            .getColor()));
                }

                img.setLayoutParams(itemLayoutParams);

                // Tagged by position, not by loop index. onItemClicked later uses the tag as a
                // list index.
                img.setBtnObject("" + bgItem.getPosition());

                img.setOnBtnClickListener(itemClickListener);

                panelContainer.addView(img);

                setItemSelected(img, false);
            }

            scrollView.scrollTo(0, 0);

            seekBarContainer.setVisibility(View.GONE);
        }

    }

    private void addFontItems() {

        if (panelContainer != null) {

            panelContainer.removeAllViews();

            int itemSize = size / 10;

            // One params object with 5 dp side margins is shared by the "+" button and every font
            // button.
            RelativeLayout.LayoutParams fontLayoutParams = new RelativeLayout.LayoutParams(
                    itemSize, itemSize);

            fontLayoutParams.leftMargin = ((int) FrameUtils.dpToPx(5));
            fontLayoutParams.rightMargin = ((int) FrameUtils.dpToPx(5));

            // The "+" button becomes child 0 and is tagged "+". The font buttons that follow are
            // tagged from 0 upward, matching FONTS indexes rather than child positions.
            TaggedButton plusButton = new TaggedButton(getContext());

            plusButton.setText("+");
            plusButton.setTextColor(Color.WHITE);
            plusButton
                    .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(
                                    R.dimen.plus_text_size));

            plusButton.setLayoutParams(fontLayoutParams);

            plusButton.setBtnObject("+");

            plusButton.setOnBtnClickListener(itemClickListener);

            panelContainer.addView(plusButton);

            setItemSelected(plusButton, false);

            for (int i = 0; i < BaseActivity.FONTS.length; i++) {

                String fileName = BaseActivity.FONTS[i];

                TaggedButton textButton = new TaggedButton(getContext());
                textButton.setText("Name");
                textButton
                        .setTypeface(TypefaceCache.loadTypeface(
                                getContext(), fileName));

                textButton.setTextColor(Color.WHITE);
                textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.sample_text_font_size));

                textButton.setLayoutParams(fontLayoutParams);

                textButton.setBtnObject("" + i);

                textButton.setOnBtnClickListener(itemClickListener);

                panelContainer.addView(textButton);

                setItemSelected(textButton, false);

            }

            scrollView.scrollTo(0, 0);

            seekBarContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches a new overlay wired to the current listener, set to GONE before show() is called.
     * The reference is kept so isAnimating can hide it later.
     */
    private void showOverlay(Activity activity) {

        overlay = OverlayPanel.create(activity).withListener(listener);

        addView(overlay);

        overlay.setVisibility(View.GONE);

        overlay.show();
    }

    /**
     * Highlights with the theme's colorPrimaryDark, or clears to transparent.
     */
    public void setItemSelected(View v, boolean selected) {

        int color = FrameUtils.getThemeColor(context, R.attr.colorPrimaryDark);

        v.setBackgroundColor(selected ? color : Color.TRANSPARENT);

    }

    /**
     * Clears the highlight on every item, including the "+" button. ItemSelectListener calls it
     * before highlighting the tapped item.
     */
    final void resetItemStates() {

        if (panelContainer.getChildCount() > 0) {

            for (int i = 0; i < panelContainer.getChildCount(); i++) {

                View view = panelContainer.getChildAt(i);
                if (view != null) {
                    setItemSelected(view, false);
                }
            }
        }
    }

}
