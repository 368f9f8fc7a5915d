/*
 * Shows a thumbnail image with an optional caption inside a selectable frame whose background
 * switches between a selector drawable and the theme's primary colour. Images come from a resource
 * id, a bitmap, a drawable or an assets path, and asset images wider than 250 px are scaled down
 * to 150 px wide. Each setData variant hides the caption: resource and asset variants use GONE,
 * freeing its space, while bitmap and drawable variants use INVISIBLE, keeping it. setName shows
 * it again.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.photoframes.util.FrameUtils;

import java.io.InputStream;

import photo.frames.R;

/**缩略图与名称
 * 给它们设置图片,图片可以是assets, bitmap, resource id,也可以是drawable*/
public class ThumbnailItemView extends FrameLayout {
    private static final String TAG = "ThumbnailItemView";
    private ImageView imageView;
    private TextView textView;

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this frame lets the findViewById calls below search its
        // children.
        inflater.inflate(R.layout.imageview_textview, this, true);
        imageView = (ImageView) findViewById(R.id.imageview);
        textView = (TextView) findViewById(R.id.textview);
        setBackgroundResource(R.drawable.btn_selector);
    }

    public ThumbnailItemView(Context context) {
        super(context);
        init(context);
    }

    public void setResourceAndName(int drawableResId, int stringResId) {
        imageView.setImageResource(drawableResId);
        textView.setText(stringResId);
    }

    public void setData(int drawableResId) {
        textView.setVisibility(GONE);
        imageView.setImageResource(drawableResId);
    }

    public void setName(String name) {
        textView.setVisibility(VISIBLE);
        textView.setText(name);
    }

    public void setData(Bitmap bitmap) {
        textView.setVisibility(INVISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    public void setData(Drawable drawable) {
        textView.setVisibility(INVISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void setData(String assetPath) {
        textView.setVisibility(GONE);
        // The caption is also set to an empty string after the image loads.
        setAssetAndName(assetPath, "");
    }

    public void setAssetAndName(String assetPath, String name) {
        try (InputStream stream = getContext().getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            //压缩
            if (bitmap.getWidth() > 250) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        150, (int) (150 * (bitmap.getHeight() / (1f * bitmap.getWidth()))), true);
                imageView.setImageBitmap(scaled);
                bitmap.recycle();
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Log.d(TAG, "setData: " + e.getMessage());
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        textView.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected item swaps the selector for a solid theme colour, and deselecting restores
        // the selector.
        if (selected) {
            setBackgroundColor(FrameUtils.getThemeColor(getContext(), R.attr.colorPrimary));
        } else {
            setBackgroundResource(R.drawable.btn_selector);
        }

    }


}
