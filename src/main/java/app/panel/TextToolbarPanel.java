/*
 * Toolbar of text tools for a BaseActivity host. setActivity pairs one icon with one title per
 * tool and loads them. A tap either calls a text method on the activity or opens a
 * BackgroundPanelView of a given type, wired to ActivityEditorActions. The texture tool checks a
 * local folder first and downloads an archive when the folder is not filled, opening the panel
 * once the download completes. Back presses close an open sub-panel first, and hide listeners
 * remove it and clear its field after the animation.
 */
package app.panel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Layout;

import app.download.DownloadStarter;
import app.download.StorageDirs;
import app.ui.panel.ItemPanel;
import app.ui.panel.SlidingPanel;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AppConfig;
import com.velrenix.photoframes.util.FrameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

/**
 * Toolbar panel with the text editing options
 */
public class TextToolbarPanel extends ItemPanel<Integer[]> {
    /**
     * Static and reassigned by each constructor, so all instances share the latest arrays.
     * titleIds must stay the same length as iconIds because setActivity indexes both with one
     * counter.
     */
    public static int[] titleIds;
    /**
     * The field initializer runs before the constructor body and passes this to
     * ActivityEditorActions. The actions object reads activity only when an event arrives.
     */
    private EditorActions actions=new ActivityEditorActions(this);
    private static int[] iconIds;
    /**
     * Package-private so ActivityEditorActions can reach it. Set only by setActivity, which must
     * run before any tap, since every action casts it to BaseActivity.
     */
    Activity activity;

    BackgroundPanelView textItemPanel;
    SlidingPanel optionsPanel;


    public TextToolbarPanel(Context context) {
        super(context);
        initResources();
    }

    void initResources(){
        // The order fixes the position numbers used in onItemSelected, e.g. index 5 is shadow and
        // index 12 is texture.
        iconIds=new int[]{R.mipmap.add_text_icon,
                R.mipmap.add_text_icon, R.mipmap.format_bold, R.mipmap.format_italic,
                R.mipmap.format_underline, R.mipmap.shadow,R.mipmap.format_align_left,
                R.mipmap.format_align_center, R.mipmap.format_align_right,R.mipmap.text_size,
                R.mipmap.font_icon,
                R.mipmap.color_icon,R.mipmap.texture_icon};
        titleIds=new int[]{R.string.add_new_text,R.string.creative,R.string.bold_format,
                R.string.italic_format,R.string.underline_format,R.string.shadow,R.string.left_align,R.string.center_align,
                R.string.right_align,R.string.text_size,R.string.font,R.string.text_color,R.string.texture};


        optionsPanel=null;
    }
    /**
     * Replaces any existing item panel at once, without a hide animation. The type picks the
     * panel's content; the callers here use 0 for shadow, 1 for text size, 2 for font and 5 for
     * texture.
     */
    final void showPanel(int type){
        if(textItemPanel!=null){
            removeView(textItemPanel);
            textItemPanel=null;
        }
        textItemPanel=new BackgroundPanelView(getContext(),type, FrameUtils.screenHeight);
        textItemPanel.setTextItemPanelListener(actions);

        addView(textItemPanel);

        // Set to GONE first because SlidingPanel.show only animates a panel that is not already
        // visible.
        textItemPanel.setVisibility(GONE);
        textItemPanel.show();
    }


    /**
     * Sets the host activity and loads the toolbar items
     * */
    public void setActivity(Activity activity) {
        this.activity=activity;
        List<Integer[]> items=new ArrayList<>();
        // Each item is {icon id, title id}; e.g. item 2 is {format_bold, bold_format}.
        for (int i = 0; i <iconIds.length ; i++) {
            items.add(new Integer[]{iconIds[i],titleIds[i]});
        }
        super.setItems(activity,items);
    }

    /**
     * Consume back key event if current option panel on showing
     * */
    @Override
    public boolean onBackPressed(){
        // The text item panel is checked before the options panel, so only one closes per press. A
        // press during an animation is still consumed.
        if(textItemPanel !=null){
            if(textItemPanel.isAnimating())
                return true;
            textItemPanel.hide(new TextItemHideListener(this));
            return true;
        }else if(optionsPanel !=null){
            if(optionsPanel.isAnimating())
                return true;
            optionsPanel.hide(new OptionPanelHideListener(this));
            return true;
        }
        return false;
    }

    /**
     * Runs the text action of the selected item
     * */
    @Override
    public void onItemSelected(int position){
        // -1 is treated as the first item, so it adds new text.
        if(position== -1)
            position=0;
        // Any options panel is dropped at once, without its hide animation, before the new choice
        // is handled.
        if(optionsPanel!=null){
            removeView(optionsPanel);
            optionsPanel=null;
        }
        switch(position){
            case 0:

                ((BaseActivity)activity).addNewText();
                break;
            case 1:

                ((BaseActivity)activity).addCreativeText();
                break;
            case 2:

                ((BaseActivity)activity).toggleBold();
                break;
            case 3:

                ((BaseActivity)activity).toggleItalic();
                break;
            case 4:

                ((BaseActivity)activity).toggleUnderline();
                break;
            case 5:
                showPanel(0);
                break;
            case 6:

                ((BaseActivity)activity).setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                break;
            case 7:

                ((BaseActivity)activity).setTextAlign(Layout.Alignment.ALIGN_CENTER);
                break;
            case 8:

                ((BaseActivity)activity).setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                break;
            case 9:
                showPanel(1);
                break;
            case 10:
                showPanel(2);
                break;
            case 11:

                ((BaseActivity)activity).pickTextColor();
                break;
            case 12:

                File textureDir= StorageDirs.getFolderDir(getContext(),"texture");
                // More than one entry counts as already downloaded; an empty or single-entry
                // folder leads to a fresh download.
                if(textureDir.exists()&&textureDir.list().length>1){
                    showPanel(5);
                }else{
                    downloadTexture(textureDir,"texture.zip");
                }
                break;

        }
    }

    private void downloadTexture(final File textureDir, String name) {
        // The dialog is not shown here; TextureDownloadListener shows it on start and dismisses it
        // on error or completion.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");

        String rootUrl = AppConfig.getInstance().getTextureRootUrl();
        // The name is appended directly to the configured root, so the root must end with a path
        // separator. The archive goes to the texture folder's absolute path.
        DownloadStarter.startDownload(getContext(), textureDir.getAbsolutePath(), rootUrl + name, new TextureDownloadListener(this, progressDialog));
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
