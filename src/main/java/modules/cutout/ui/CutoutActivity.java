/*
 * Cuts the picture handed over in CutoutHolder to a circle, a rounded rectangle or a star, and
 * hands the cut back through the same holder. onCreate takes a private copy of the holder's
 * picture. Each shape tap builds a Path in picture coordinates, cuts a new bitmap from that copy,
 * shows it and keeps it as the pending result. Done writes the pending result into the holder and
 * finishes with RESULT_OK; cancel finishes with RESULT_CANCELED and leaves the holder as it was.
 */
package modules.cutout.ui;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrenix.photoframes.activity.BaseActivity;
import com.velrenix.photoframes.util.AdHelper;

import app.eraserkit.BitmapUtils;
import modules.cutout.data.CutoutHolder;
import photo.frames.R;

/**
 * Cut-out: cuts the picture from CutoutHolder to the tapped shape (circle, rounded square or star,
 * as large as the picture allows), outside transparent, and done hands it back through the holder.
 */
public class CutoutActivity extends BaseActivity {
    /**
     * Immutable copy made in onCreate, so the holder later replacing and recycling its own bitmap
     * never touches the picture every shape is cut from.
     */
    private Bitmap source;
    /**
     * Latest cut, null until a shape is tapped; while it is null, done does nothing and the screen
     * stays open.
     */
    private Bitmap result;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout);
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));
        // Without a picture there is nothing to cut; the return keeps the copy below from running
        // on null.
        if (CutoutHolder.getBitmap() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        source = CutoutHolder.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        preview = (ImageView) findViewById(R.id.cutout_preview);
        preview.setImageBitmap(source);
    }

    public void onShapeSelected(View view) {
        int width = source.getWidth();
        int height = source.getHeight();
        float size = Math.min(width, height);
        // The box is the largest centred square: for a 400x300 picture, size is 300 and the box is
        // (50, 0, 350, 300).
        RectF box = new RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        Path path = new Path();
        if (view.getId() == R.id.cutout_circle) {
            path.addOval(box, Path.Direction.CW);
        } else if (view.getId() == R.id.cutout_rounded) {
            // The rounded shape uses the whole picture rather than the square; 400x300 gets a
            // corner radius of 300 / 8 = 37.5.
            box.set(0, 0, width, height);
            path.addRoundRect(box, size / 8, size / 8, Path.Direction.CW);
        } else {
            // A five-pointed star: points alternate between the outer and the inner radius.
            for (int i = 0; i < 10; i++) {
                // Starting at -90° puts point 0 straight above the centre, since screen y grows
                // downward; each of the ten points turns a further 36°.
                double angle = Math.toRadians(-90 + 36 * i);
                float radius = i % 2 == 0 ? size / 2 : size / 5;
                float x = box.centerX() + (float) (radius * Math.cos(angle));
                float y = box.centerY() + (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }
        // The box's left and top and its size rounded to whole pixels go with the path, so the
        // circle and star use the square and the rounded shape the full picture.
        Bitmap cut = BitmapUtils.cutToPath(source, path, box.left, box.top, Math.round(box.width()), Math.round(box.height()));
        // The new cut is shown before the old one is recycled, so the ImageView never holds a
        // recycled bitmap.
        preview.setImageBitmap(cut);
        if (result != null) {
            result.recycle();
        }
        result = cut;
    }

    public void onCutoutDone(View view) {
        if (result != null) {
            // setBitmap stores its own copy, so this activity's result bitmap is not handed over
            // itself.
            CutoutHolder.setBitmap(result);
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onCutoutCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
