package zzstickerscratch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obrora.TemplatePanel;
import com.velrenix.photoframes.activity.GreetingActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.panel.AddTextDialogFragment;
import photo.frames.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerScratchTest {
    @Test
    public void shot() throws Exception {
        GreetingActivity a = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        TemplatePanel p = a.findViewById(R.id.panel_artmenu);
        ((ViewGroup) p.findViewById(R.id.item_panel_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.addNewText();
        shadowOf(Looper.getMainLooper()).idle();
        AddTextDialogFragment d = (AddTextDialogFragment) a.getFragmentManager().findFragmentByTag("addtext");
        save(d.getDialog().getWindow().getDecorView(), "/tmp/sticker_dialog.png");
        ((EditText) d.getDialog().findViewById(R.id.txt_yourName)).setText("Hello there");
        d.getDialog().findViewById(R.id.okk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.toggleBold();
        a.setTextShadow(5, 4, 4, 0xFFFF0000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        save(a.getWindow().getDecorView(), "/tmp/sticker_screen.png");
    }

    static void save(View v, String path) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
