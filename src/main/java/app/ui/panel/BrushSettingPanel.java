/*
 * Brush list panel kept as a single static instance. show replaces any earlier instance, fills the
 * new one from BaseActivity.brushIcons and adds a settings item at index 0. Selecting a brush
 * reports its position to the listener given to setListener, while the settings item reports 555
 * instead.
 */
package app.ui.panel;

import android.app.Activity;
import android.content.Context;

import com.velrenix.photoframes.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import photo.frames.R;

/**
 * The panel listing the brush sizes
 *
 * */
public class BrushSettingPanel extends ItemPanel<Integer> {
    /**
     * Replaced by each call to show. clearInstance on the old panel nulls this shared field before
     * the new one is stored.
     */
    private static BrushSettingPanel instance;
    public interface SelectionListener{
        abstract void onSelected(int position);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    public BrushSettingPanel(Context context) {
        super(context);
    }

    /**
     * Items follow the order of BaseActivity.brushIcons; the settings item is added after
     * setItems.
     */
    private void loadItems(Activity activity) {
        List<Integer> sizes=new ArrayList<>();
        sizes.clear();
        for (int i = 0; i <BaseActivity.brushIcons.length ; i++) {
        sizes.add(BaseActivity.brushIcons[i]);
        }
        super.setItems(activity,sizes);

        addItem(0, R.mipmap.brush_setting, new PanelItemClickListener(this));
    }

    public void clearInstance() {
        this.instance=null;
    }

    public static BrushSettingPanel show(Activity context){
        if(instance!=null){
            instance.clearInstance();
        }
        instance=new BrushSettingPanel(context);
        instance.loadItems(context);
        return instance;
    }


    SelectionListener listener;
    @Override
    public void onItemSelected(int position) {
        // Negative positions are ignored, and nothing happens when no listener is set.
        if(position<0||listener==null)
            return ;
        listener.onSelected(position);
    }



    /**
     * Returns this so the call can chain after show(activity).
     */
    public BrushSettingPanel setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }
}
