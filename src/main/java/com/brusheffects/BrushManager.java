package com.brusheffects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import photo.frames.R;

/**
 * The magic brushes: each one is a set of pictures stamped in turn along the finger's path.
 */
public class BrushManager {

    static final int[][] BRUSHES = {
            {R.drawable.brush_red, R.drawable.brush_orange},
            {R.drawable.brush_green, R.drawable.brush_lime},
            {R.drawable.brush_blue, R.drawable.brush_cyan},
            {R.drawable.brush_purple, R.drawable.brush_pink}
    };

    private static BrushManager instance;
    private final Resources resources;

    private BrushManager(Context context) {
        resources = context.getResources();
    }

    public static BrushManager getInstance(Context context) {
        if (instance == null)
            instance = new BrushManager(context.getApplicationContext());
        return instance;
    }

    /**
     * The pictures of brush index, keyed by resource id, in stamping order.
     */
    public Map<Integer, Bitmap> getBrushMap(int index) {
        Map<Integer, Bitmap> map = new LinkedHashMap<>();
        for (int resId : BRUSHES[index])
            map.put(resId, BitmapFactory.decodeResource(resources, resId));
        return map;
    }
}
