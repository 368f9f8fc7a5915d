package app.panel;

import android.app.Activity;
import android.app.ProgressDialog;

import app.download.DownloadStarter;
import app.download.StorageDirs;
import app.ui.panel.ItemPanel;

import com.velrenix.photoframes.util.AppConfig;
import com.velrenix.photoframes.util.FrameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

/**
 * Strip of the downloadable font packs. A tapped pack is fetched once from the font root URL as
 * <folder>.zip and unpacked into its folder, then its fonts are shown.
 */
public class OverlayToolbarPanel extends ItemPanel<Integer[]> {
    /**
     * In the order of BackgroundPanelView's font positions.
     */
    static final String[] FONT_FOLDERS = {"hindifont", "font1", "font2", "font3", "font4", "font5"};
    private static final int[] TITLE_IDS = {R.string.font_pack_hindi, R.string.font_pack_1,
            R.string.font_pack_2, R.string.font_pack_3, R.string.font_pack_4, R.string.font_pack_5};

    EditorActions listener;
    BackgroundPanelView itemPanel;

    public OverlayToolbarPanel(Activity activity) {
        super(activity);
        List<Integer[]> items = new ArrayList<>();
        for (int titleId : TITLE_IDS) {
            items.add(new Integer[]{R.mipmap.font_icon, titleId});
        }
        setItems(activity, items);
    }

    /**
     * Replaces any open font strip with the one of pack index.
     */
    final void showPanel(int index) {
        if (itemPanel != null) {
            removeView(itemPanel);
        }
        itemPanel = new BackgroundPanelView(getContext(), 4, FrameUtils.screenHeight, index);
        itemPanel.setTextItemPanelListener(listener);
        addView(itemPanel);
        itemPanel.setVisibility(GONE);
        itemPanel.show();
    }

    @Override
    public void onItemSelected(int position) {
        File folder = StorageDirs.getFolderDir(getContext(), FONT_FOLDERS[position]);
        // Like the texture folder, more than one entry counts as downloaded.
        if (folder.list().length > 1) {
            showPanel(position);
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        String url = AppConfig.getInstance().getFontRootUrl() + FONT_FOLDERS[position] + ".zip";
        DownloadStarter.startDownload(getContext(), folder.getAbsolutePath(), url,
                new DownloadProgressListener(this, progressDialog, position));
    }

    /**
     * Back closes the open font strip first.
     */
    @Override
    public boolean onBackPressed() {
        if (itemPanel == null) {
            return false;
        }
        itemPanel.hide(new OverlayHideListener(this));
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
