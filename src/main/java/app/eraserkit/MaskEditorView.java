/*
 * Holds two bitmaps: an untouched copy of the picture and an editable one that onDraw shows and
 * every edit writes into. Before each edit, saveState pushes a copy of the editable bitmap onto
 * the undo list. Undo and redo swap the editable bitmap with the top of the other list, and
 * historyChanged reports both list sizes. In modes 1 and 2, touches draw round-capped lines with a
 * clearing or a restoring paint; in mode 0, lifting the finger runs a flood fill. Touches are
 * ignored until setImageBitmap supplies a picture.
 */
package app.eraserkit;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Erases the picture it shows. Modes: 0 magic (a tap clears the connected region of the tapped
 * colour within the threshold), 1 manual erase and 2 repair (the finger clears or restores a line
 * of the given radius), 3 zoom (touches pass through). The touched point sits offset pixels above
 * the finger. Every edit can be undone and redone.
 */
public class MaskEditorView extends View {

    /**
     * Called after each save, undo and redo with each list's emptiness and size.
     */
    public interface OnUndoRedoStateListener {
        void onRedoStateChanged(boolean canRedo, int count);

        void onUndoStateChanged(boolean canUndo, int count);
    }

    /**
     * onVisibilityChanged gets 0 when a finger goes down and 1 when it lifts or the touch is
     * cancelled.
     */
    public interface OnStatusListener {
        void onVisibilityChanged(int visibility);

        void onStatusChanged(int state);
    }

    /**
     * Cap on undo snapshots; saving a 21st one drops and recycles the oldest.
     */
    private static final int MAX_HISTORY = 20;

    public ProgressDialog progressDialog;
    /**
     * The unedited copy; repair strokes paint from it through repairPaint's shader.
     */
    private Bitmap originalBitmap;
    /**
     * The bitmap shown and edited; it is null before setImageBitmap and after release, and every
     * edit method expects it set.
     */
    private Bitmap editBitmap;
    /**
     * Snapshots, newest last. Each bitmap lives in only one of these lists or in editBitmap, and
     * is recycled when dropped.
     */
    private final ArrayList<Bitmap> undoStates = new ArrayList<>();
    private final ArrayList<Bitmap> redoStates = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean editingEnabled;
    private boolean touching;
    private int mode;
    /**
     * Brush radius in screen pixels, converted to bitmap pixels by dividing by scale.
     */
    private int radius = 20;
    private int offset;
    /**
     * Largest per-channel difference, from 0 to 255, that magic erase still treats as the tapped
     * colour.
     */
    private int threshold = 30;
    private float scale = 1.0f;
    private float lastX;
    private float lastY;
    /**
     * Seed of the last magic erase, kept for applyThreshold; -1 means there is none.
     */
    private int magicX = -1;
    private int magicY;
    private OnUndoRedoStateListener undoRedoListener;
    private OnStatusListener actionListener;

    public MaskEditorView(Context context) {
        super(context);
        // CLEAR turns stroked pixels transparent, while SRC with the original as shader writes the
        // original's pixels back at the same spot.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (Paint paint : new Paint[]{erasePaint, repairPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setColor(Color.RED);
        pointerPaint.setStrokeWidth(3);
    }

    /**
     * Keeps its own copies, so the caller may recycle the bitmap afterwards.
     */
    public void setImageBitmap(Bitmap bitmap) {
        // A read-only copy feeds the repair shader; a mutable copy takes the edits.
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        editBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        repairPaint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Old snapshots belong to the previous picture, so both lists are recycled and emptied.
        clearStates(undoStates);
        clearStates(redoStates);
        magicX = -1;
        // The measured size follows the bitmap, so a new picture needs a new layout.
        requestLayout();
        invalidate();
    }

    public void setEditingEnabled(boolean enabled) {
        this.editingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * The radius and offset are screen pixels, so they are divided by the zoom of the parent.
     */
    public void updateScale(float layoutScale) {
        this.scale = layoutScale;
    }

    public void setUndoRedoListener(OnUndoRedoStateListener listener) {
        this.undoRedoListener = listener;
    }

    public void setActionListener(OnStatusListener listener) {
        this.actionListener = listener;
    }

    /**
     * The edited picture, erased parts transparent, at the size of the picture shown.
     */
    public Bitmap getFinalBitmap() {
        // Returns a read-only copy, so later edits to the view don't reach the caller's bitmap.
        return editBitmap == null ? null : editBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Redoes the last magic erase with the current threshold.
     */
    public void applyThreshold() {
        // magicX is reset by every history change, so it is set only when a magic erase was the
        // latest edit, and the top of the undo list is then its pre-erase snapshot.
        if (magicX < 0 || undoStates.isEmpty()) {
            return;
        }
        // Replaces the current bitmap with a copy of that snapshot. The snapshot stays as the undo
        // point, and the new erase starts from before the old one.
        editBitmap.recycle();
        editBitmap = undoStates.get(undoStates.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
        floodErase(magicX, magicY);
        invalidate();
    }

    public boolean canUndo() {
        return !undoStates.isEmpty();
    }

    public boolean canRedo() {
        return !redoStates.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // No copying happens: the current bitmap moves to the redo list and the snapshot
            // becomes current.
            redoStates.add(editBitmap);
            editBitmap = undoStates.remove(undoStates.size() - 1);
            historyChanged();
        }
    }

    public void redo() {
        if (canRedo()) {
            undoStates.add(editBitmap);
            editBitmap = redoStates.remove(redoStates.size() - 1);
            historyChanged();
        }
    }

    /**
     * Afterwards editBitmap is null, so drawing shows nothing and touches are ignored until
     * setImageBitmap is called again.
     */
    public void release() {
        clearStates(undoStates);
        clearStates(redoStates);
        if (editBitmap != null) {
            editBitmap.recycle();
            originalBitmap.recycle();
            editBitmap = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once a picture is set, the view is exactly the bitmap's size, so touch coordinates are
        // bitmap pixels.
        if (editBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(editBitmap.getWidth(), editBitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (editBitmap != null) {
            canvas.drawBitmap(editBitmap, 0, 0, null);
            if (touching) {
                // The circle's radius is 4 in magic mode and the brush radius otherwise, divided
                // by scale so it keeps its screen size when the parent is zoomed.
                canvas.drawCircle(lastX, lastY, mode == 0 ? 4 / scale : radius / scale, pointerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in zoom mode, while disabled or with no picture lets the touch go to the
        // parent.
        if (!editingEnabled || editBitmap == null || mode == 3) {
            return false;
        }
        float x = event.getX();
        // Moves the point offset screen pixels up, in bitmap pixels; for example, offset 100 at
        // zoom 2 moves it 50 pixels.
        float y = event.getY() - offset / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (actionListener != null) {
                    actionListener.onVisibilityChanged(0);
                }
                if (mode != 0) {
                    // Taking the snapshot on down makes the whole stroke up to the lift a single
                    // undo step; a tap leaves a dot.
                    saveState();
                    drawStroke(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 0) {
                    // Each segment starts from the previous point, and round caps and joins hide
                    // the seams.
                    drawStroke(lastX, lastY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (actionListener != null) {
                    actionListener.onVisibilityChanged(1);
                }
                // Magic erase runs on the lift and only inside the bitmap, because its coordinates
                // index the pixel array.
                if (mode == 0 && x >= 0 && y >= 0 && x < editBitmap.getWidth() && y < editBitmap.getHeight()) {
                    // saveState clears magicX through historyChanged, so the seed must be stored
                    // after it.
                    saveState();
                    magicX = (int) x;
                    magicY = (int) y;
                    floodErase(magicX, magicY);
                }
                break;
        }
        // Stored after every event for the pointer circle and as the start of the next segment.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void drawStroke(float fromX, float fromY, float toX, float toY) {
        Paint paint = mode == 2 ? repairPaint : erasePaint;
        // The width is a diameter in bitmap pixels; for example, radius 20 at scale 1 gives 40.
        paint.setStrokeWidth(2 * radius / scale);
        new Canvas(editBitmap).drawLine(fromX, fromY, toX, toY, paint);
    }

    /**
     * Clears every pixel 4-connected to (x, y) whose colour differs from the tapped one by at most
     * the threshold in each channel.
     */
    private void floodErase(int x, int y) {
        int width = editBitmap.getWidth();
        int height = editBitmap.getHeight();
        int[] pixels = new int[width * height];
        editBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        // A tapped transparent pixel erases nothing.
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[pixels.length];
        // Uses an explicit stack rather than recursion. Each pixel is pushed at most once because
        // of seen, so width * height slots are enough.
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = y * width + x;
        seen[y * width + x] = true;
        while (top > 0) {
            int p = stack[--top];
            // Only pixels already marked seen are cleared, so neighbour tests always read original
            // colours.
            pixels[p] = 0;
            int px = p % width;
            // Left and right become -1 at the row edges so p - 1 and p + 1 don't wrap to another
            // row; up and down fail the bounds check at the top and bottom.
            int[] next = {px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int q : next) {
                if (q >= 0 && q < pixels.length && !seen[q] && isNear(pixels[q], seed)) {
                    seen[q] = true;
                    stack[top++] = q;
                }
            }
        }
        editBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean isNear(int color, int seed) {
        // Transparent pixels stop the fill, so erased areas bound it. With threshold 30 and a seed
        // red of 200, reds from 170 to 230 pass.
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    private void saveState() {
        // A mutable copy, since undo makes it the edited bitmap again.
        undoStates.add(editBitmap.copy(Bitmap.Config.ARGB_8888, true));
        if (undoStates.size() > MAX_HISTORY) {
            undoStates.remove(0).recycle();
        }
        // A new edit discards everything that could have been redone.
        clearStates(redoStates);
        historyChanged();
    }

    private void historyChanged() {
        // Any history change invalidates the seed for applyThreshold.
        magicX = -1;
        if (undoRedoListener != null) {
            undoRedoListener.onUndoStateChanged(canUndo(), undoStates.size());
            undoRedoListener.onRedoStateChanged(canRedo(), redoStates.size());
        }
        invalidate();
    }

    private void clearStates(ArrayList<Bitmap> states) {
        for (Bitmap state : states) {
            state.recycle();
        }
        states.clear();
    }
}
