/*
 * Builds an editor view with a suit image, a movable input image, a backdrop and a sticker layer.
 * Suit bitmaps come from assets or Glide and are turned upright: landscape or square ones rotate
 * 90 degrees, and a listener hears about each change of orientation. The input image is copied
 * into inputBitmap, placed by suitMatrix, and then dragged, pinch-zoomed and rotated by onTouch,
 * which rebuilds suitMatrix from savedMatrix on every move. Several setters recycle the bitmaps
 * they replace or receive, so a bitmap handed to setSuitBitmap or setSuitInputBitmapOnFeatureCrop
 * must not be drawn afterwards.
 */
package com.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import photo.frames.R;

/**可以拖动、缩放、旋转输入图片的suit视图*/
public class SuitView extends RelativeLayout implements View.OnTouchListener {

    private StickerView stickerView;
    private FrameLayout mainView;
    private ImageView suitSrcView;
    /**
     * Shows inputBitmap through suitMatrix, and it is the only child that receives touch events.
     */
    private ImageView suitBgView;
    private ImageView imgBgView;

    /**
     * Whether the current suit bitmap was turned 90 degrees; the listener is called only when this
     * value flips.
     */
    private boolean rotated = false;
    private FrameRotateListener frameRotateListener;

    public void setFrameRotateListener(FrameRotateListener frameRotateListener) {
        this.frameRotateListener = frameRotateListener;
    }

    /**
     * Receives 90 when a landscape or square suit bitmap follows a portrait one, and 0 when a
     * portrait one follows a rotated one.
     */
    public interface FrameRotateListener{
        void onRotate(float degrees);
    }

    public StickerView getStickerView() {
        return stickerView;
    }



    public View getView() {
        return mainView;
    }

    public void applyEffect() {
        // The result replaces inputBitmap even when it is null; only a non-null result is shown.
        inputBitmap = b.h.a.b_2.b().a(inputBitmap, 2, true);
        if (inputBitmap != null) {
            suitBgView.setImageBitmap(inputBitmap);
        }
    }

    private Context context;
    /**
     * Owned copy of the current input image; each setter recycles the previous copy before
     * replacing it.
     */
    public Bitmap inputBitmap;
    /**
     * Upright suit bitmap used as suitSrcView's background; it is recycled when the next suit
     * bitmap arrives.
     */
    public Bitmap rotatedBitmap;

    public SuitView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // These matrices will be used to move and zoom image
    private Matrix savedMatrix = new Matrix();
    /**
     * Current transform of the input image. savedMatrix snapshots it when a gesture starts, so
     * each move is applied to that base instead of piling up.
     */
    private Matrix suitMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int touchMode = NONE;

    // Remember some things for zooming
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger distance when the second pointer landed; the zoom scale is the current distance
     * divided by this.
     */
    private float startSpread = 1f;

    private float startAngle = 0f;
    private float currentAngle = 0f;
    /**
     * Allocated when a second pointer lands, and only its non-null state is read, as the gate for
     * rotation.
     */
    private float[] pointerCoords = null;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index, so secondary-pointer events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(suitMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, and the remaining fingers do nothing until
                // a fresh ACTION_DOWN.
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpread = spacing(event);
                // A spread of 10 px or less would make newSpread/startSpread jump wildly, so zoom
                // needs more. The rotation start angle is still recorded.
                if (startSpread > 10f) {
                    savedMatrix.set(suitMatrix);
                    midPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = rotationAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) { // drag
                    // The offset is the total finger travel since ACTION_DOWN, e.g. moving from
                    // (100,100) to (130,90) translates the snapshot by (30,-10).
                    suitMatrix.set(savedMatrix);
                    suitMatrix.postTranslate(
                            event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == ZOOM) { // pinch zooming
                    float newSpread = spacing(event);
                    if (newSpread > 10f) {
                        suitMatrix.set(savedMatrix);
                        // e.g. fingers 200 px apart at the start and 300 px now give scale 1.5
                        // about the first midpoint.
                        float scale = (newSpread / startSpread);
                        suitMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (pointerCoords != null && event.getPointerCount() == 2) {
                        currentAngle = rotationAngle(event);
                        // deltaAngle is the total turn since the second finger landed, e.g. 10° to
                        // 40° gives 30°. It is applied about the current midpoint, after the
                        // scale.
                        float deltaAngle = currentAngle - startAngle;
                        midPoint(midPoint, event);
                        suitMatrix.postRotate(deltaAngle, midPoint.x, midPoint.y);
                    }
                }
                break;
            default:
                break;
        }
        suitBgView.setImageMatrix(suitMatrix);
        // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
        return true; // indicate event was handled
    }

    //两个手指连线的角度
    private float rotationAngle(MotionEvent event) {
        double x = (event.getX(0) - event.getX(1));
        double y = (event.getY(0) - event.getY(1));
        // atan2 of pointer 0 minus pointer 1 gives the line's angle, e.g. dx=10 and dy=10 give 45
        // degrees.
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // e.g. fingers with dx=30 and dy=40 are 50 px apart.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 手势提示的dialog
     */
    AlertDialog hintDialog;
    /**
     * Shared with DontShowAgainListener, which writes dontShowAgainKey into it.
     */
    SharedPreferences prefs;
    //用来判断是否需要显示这个dialog
    String dontShowAgainKey = "dontshowagain";
    private String hintPrefName = "hintDPrefN";

    private void recycleImageBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Only bitmap-backed drawables hold a bitmap to recycle, so colour drawables are skipped.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
    }

    private void initViews() {
        // Both constructors call this; the input-bitmap setters read prefs and hintDialog, so
        // these must exist before any setter runs.
        prefs = context.getSharedPreferences(hintPrefName, Context.MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this view, so the lookups below search
        // its new children.
        View root = inflater.inflate(R.layout.suit_view, this, true);
        mainView = (FrameLayout) root.findViewById(R.id.main_suit_view);
        suitSrcView = (ImageView) root.findViewById(R.id.suit_src);
        suitBgView = (ImageView) root.findViewById(R.id.suit_bg);
        imgBgView = (ImageView) root.findViewById(R.id.img_bg);
        suitBgView.setOnTouchListener(this);
        stickerView = (StickerView) root.findViewById(R.id.sticker_view_bear);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.hintDialogTitle);
        builder.setCancelable(true);
        builder.setMessage(R.string.hintDialogMessage);
        // The dialog is built once and reused. Both buttons close it, and the neutral one also
        // stores the flag.
        builder.setPositiveButton(R.string.okk, new DismissDialogListener(this));
        builder.setNeutralButton(R.string.dontShowAgain, new DontShowAgainListener(this));
        hintDialog = builder.create();
    }

    /**
     * 加载url指向的图片,作为suit图片显示
     */
    public void loadSuitUrl(File file, String url) {
        // Glide loads url asynchronously and SuitInputTarget passes the result to setSuitBitmap.
        // The catch covers only errors raised while building the request, not failed loads.
        try {
            RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap();
            request.load(url);
            request.into(new SuitInputTarget(this));
        } catch (Exception e) {
            // 加载失败时忽略
        }
    }

    /**
     * 指定assets
     */
    public void loadAssetBitmap(String assetPath) {
        // try-with-resources closes the asset stream, and a null decode is dropped by
        // setSuitBitmap's null check.
        try (InputStream stream = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            setSuitBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置suit的bitmap,横图会旋转90度
     */
    public void setSuitBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // The previous upright bitmap is recycled before the new one is built.
        if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
            rotatedBitmap.recycle();
        }
        //长拍拍照的话不需要旋转了
        if (bitmap.getHeight() > bitmap.getWidth()) {
            // A portrait bitmap (height greater than width) keeps its orientation; the listener
            // hears 0 only if the last suit bitmap was rotated.
            if (rotated) {
                rotated = false;
                if (frameRotateListener != null) {
                    frameRotateListener.onRotate(0.0f);
                }
            }
            rotatedBitmap = rotateBitmap(bitmap, 0.0f, true);
        } else {
            // Landscape and square bitmaps are turned, e.g. 800x600 becomes 600x800, and the
            // listener hears 90 only on the first such bitmap after a portrait one.
            if (!rotated) {
                rotated = true;
                if (frameRotateListener != null) {
                    frameRotateListener.onRotate(90.0f);
                }
            }
            rotatedBitmap = rotateBitmap(bitmap, 90.0f, true);
        }

        if (rotatedBitmap != null) {
			// As a background, the bitmap is stretched to suitSrcView's bounds.
			suitSrcView.setBackground(new BitmapDrawable(getResources(), rotatedBitmap));
        }
    }

    /**
     * 按指定角度旋转bitmap
     */
    private Bitmap rotateBitmap(Bitmap source, float degrees, boolean needRecycle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter set to true, the whole source is transformed, so a 90-degree turn swaps
        // width and height.
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap may hand back the source itself, which must then stay alive.
        if (needRecycle && source != null && result != source && !source.isRecycled()) {
            source.recycle();
        }
        return result;
    }

    public void setSuitInputBitmapOnFeatureCrop(Bitmap bitmap) {
        // The default is true, so the hint shows only if false was stored under the key;
        // DontShowAgainListener stores true.
        if (!prefs.getBoolean(dontShowAgainKey, true)) {
            hintDialog.show();
        }
        // A null bitmap can still trigger the hint but changes nothing else.
        if (bitmap == null) {
            return;
        }
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            inputBitmap.recycle();
        }
        // The copy is always a mutable ARGB_8888 bitmap, which lets the caller's bitmap be
        // recycled at the end.
        inputBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (inputBitmap != null) {
            suitMatrix.reset();

            List<b.g.b.a_2.a_3> frames = b.g.b.a_2.a;
            // A null or empty list takes the fallback position below, as does any failure of the
            // lookup in the try.
            if (frames != null && !frames.isEmpty() && frames.get(0) != null) {
                //水平居中,按列表中最小值向上偏移
                try {
                    // Centres the image horizontally, e.g. a 1080 px view and a 600 px image give
                    // 540 - 300 = 240. The image is then lifted by the smallest b in the list.
                    final int leftWidth = getWidth() / 2 - inputBitmap.getWidth() / 2;
                    int leftTopMargin = findMinIndex();
                    final int rH = (int) b.g.b.a_2.a.get(leftTopMargin).b;
                    suitMatrix.postTranslate(leftWidth, -rH);

                } catch (Exception e) {
                    // Centres the image on y=100, e.g. a 400 px tall image gets its top at 100 -
                    // 200 = -100.
                    suitMatrix.postTranslate(getWidth() / 2 - inputBitmap.getWidth() / 2,
                            100 - inputBitmap.getHeight() / 2);
                }
            } else {
                //图片中心放在y=100处
                suitMatrix.postTranslate(getWidth() / 2 - inputBitmap.getWidth() / 2,
                        100 - inputBitmap.getHeight() / 2);
            }
            suitBgView.setImageMatrix(suitMatrix);
            suitBgView.setImageBitmap(inputBitmap);
        }
        // The caller's bitmap is recycled once copied, so callers must not draw it afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Collects each entry's b in list order and returns the index of the smallest, or -1 for an
     * empty list.
     */
    private int findMinIndex() {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < b.g.b.a_2.a.size(); i++) {
            list.add(b.g.b.a_2.a.get(i).b);
        }
        return indexOfMin(list);
    }

    /**
     * Returns the first index of the smallest value, since only a strictly smaller value replaces
     * the current minimum, e.g. [5, 2, 7, 2] gives 1. An empty list gives -1.
     */
    public static <T extends Comparable<T>> int
    indexOfMin(List<T> collection) {
        if (collection.isEmpty()) return -1;
        int minIdx = -1;
        ListIterator<T> iterator = collection.listIterator();
        // Start with the first value
        T min = iterator.next();
        // After next(), previousIndex is the index of the element just returned.
        minIdx = iterator.previousIndex();
        // Compare to every other value
        while (iterator.hasNext()) {
            T data = iterator.next();
            // Replace if data is smaller
            if (data.compareTo(min) < 0) {
                min = data;
                minIdx = iterator.previousIndex();
            }
        }
        return minIdx;
    }

    public void setSuitInputBitmap(Bitmap bitmap) {
        // Unlike the crop variant, null or recycled input skips the hint, the caller's bitmap
        // stays alive, and the copy keeps its config, using ARGB_8888 only when getConfig returns
        // null.
        if (bitmap!=null&&!bitmap.isRecycled()){
            if (!prefs.getBoolean(dontShowAgainKey, true)) {
                hintDialog.show();
            }
            if (bitmap == null) {
                return;
            }
            if (inputBitmap != null && !inputBitmap.isRecycled()) {
                inputBitmap.recycle();
            }
            inputBitmap = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), true);
            if (inputBitmap != null) {
                suitMatrix.reset();
                // Centres horizontally with the top at 0, e.g. a 1080 px view and a 500 px image
                // give 540 - 250 = 290.
                suitMatrix.postTranslate(getWidth() / 2 - inputBitmap.getWidth() / 2, 0);
                suitBgView.setImageMatrix(suitMatrix);
                suitBgView.setImageBitmap(inputBitmap);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A photo set before the first layout was centred on a width of 0: centre it now.
        if (oldw == 0 && inputBitmap != null) {
            // e.g. -250 set for a 500 px image while the width was 0, plus 540 for w=1080, gives
            // 290, the same as centring after layout.
            suitMatrix.postTranslate(w / 2, 0);
            suitBgView.setImageMatrix(suitMatrix);
        }
    }

    public void setSuitHeight(int foremostHeight) {

        RelativeLayout.LayoutParams params = (LayoutParams) suitSrcView.getLayoutParams();
        // foremostHeight is in dp: the top margin is that many dp and each side margin a quarter
        // of it, e.g. 80 at density 2 gives 160 px on top and 40 px on each side. Integer division
        // drops remainders, so 10 becomes 2.
        params.topMargin = (int) (foremostHeight * getResources().getDisplayMetrics().density);

        params.leftMargin = (int) ((foremostHeight / 4) * getResources().getDisplayMetrics().density);
        params.rightMargin = (int) ((foremostHeight / 4) * getResources().getDisplayMetrics().density);

        suitSrcView.setLayoutParams(params);
        invalidate();
    }

    public void setSuitViewBackGround(Drawable drawable) {
        recycleImageBitmap(imgBgView);
        imgBgView.setBackground(drawable);
    }

    public void setSuitViewBackGround(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        setSuitViewBackGround(new BitmapDrawable(getResources(), bitmap));
    }

    public void setSuitViewBackGround(String path) {
        recycleImageBitmap(imgBgView);
        // Glide loads asynchronously, and SuitBackgroundTarget hands the bitmap to the Bitmap
        // overload.
        RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap();
        request.load(path);
        request.into(new SuitBackgroundTarget(this));
    }

    /**
     * color is an ARGB colour value, not a resource id.
     */
    public void setSuitViewBackGround(int color) {
        setSuitViewBackGround(new ColorDrawable(color));
    }
}
