/*
 * Shows a grid with one cell per row of BrushManager.BRUSHES, each drawn with that row's first
 * picture. Tapping a cell passes its position to the greeting activity as the brush index and
 * closes the dialog.
 */
package com.brusheffects;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velrenix.photoframes.activity.GreetingActivity;

import photo.frames.R;

/**
 * Full-screen chooser of every magic brush; a tap sets that brush on the greeting card.
 */
public class BrushDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final GreetingActivity activity;

    public BrushDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast means the dialog must be created with a GreetingActivity context; any other
        // context throws ClassCastException here.
        activity = (GreetingActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brush_dialog);
        GridView grid = (GridView) findViewById(R.id.brush_grid);
        grid.setAdapter(new BrushAdapter());
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is the row index in BRUSHES, since the adapter maps cell i to row i;
        // position 2 picks the row holding the blue and cyan pictures.
        activity.applyBrush(position);
        dismiss();
    }

    class BrushAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return BrushManager.BRUSHES.length;
        }

        @Override
        public Object getItem(int position) {
            return BrushManager.BRUSHES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one; every cell this adapter makes is
            // an ImageView, so the cast holds.
            ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
            // Cells are square, brush_cell_size pixels on each side, with the picture centered and
            // not scaled.
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.brush_cell_size);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(BrushManager.BRUSHES[position][0]);
            return imageView;
        }
    }
}
