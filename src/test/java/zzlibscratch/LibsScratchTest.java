package zzlibscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibsScratchTest {
    static void pump(java.util.concurrent.Callable<Boolean> until) throws Exception {
        for (int i = 0; i < 200 && !until.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    File png(int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("img", ".png");
        OutputStream o = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
        return f;
    }

    @Test
    public void glide() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final ImageView v = new ImageView(a);
        File f = png(40, 20, Color.RED);
        b.b.a.c_2.a(a).a(f.getAbsolutePath()).a(new b.b.a.f.e().k().a(10, 10)).a(v);
        pump(() -> v.getDrawable() != null);
        assertEquals(10, ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
        final Bitmap[] got = new Bitmap[1];
        b.b.a.c_2.b(a).a().a("file://" + f.getAbsolutePath()).a(new b.b.a.f.a.f<Bitmap>() {
            public void a(Bitmap r, b.b.a.f.b.b_2<? super Bitmap> t) { got[0] = r; }
        });
        pump(() -> got[0] != null);
        assertEquals(40, got[0].getWidth());
        assertEquals(Color.RED, got[0].getPixel(3, 3));
    }

    @Test
    public void storage() throws Exception {
        File root = Files.createTempDirectory("bucket").toFile();
        new File(root, "x").mkdirs();
        Files.write(new File(root, "x/a.txt").toPath(), "hello".getBytes());
        System.setProperty("storage.root", root.getPath());
        final File dest = File.createTempFile("ddd", "txt");
        final List<String> ev = new ArrayList<>();
        com.google.firebase.storage.A t = com.google.firebase.storage.d_2.c().e().a("x").a("a.txt").a(dest);
        t.a_6((b.i.b.a.f.g<com.google.firebase.storage.c_2.a_2>) s -> ev.add("ok"));
        t.a_8(e -> ev.add("fail " + e.getMessage()));
        pump(() -> !ev.isEmpty());
        assertEquals("[ok]", ev.toString());
        assertEquals("hello", new String(Files.readAllBytes(dest.toPath())));
        ev.clear();
        t = com.google.firebase.storage.d_2.c().e().a("nope.txt").a(dest);
        t.a_6((b.i.b.a.f.g<com.google.firebase.storage.c_2.a_2>) s -> ev.add("ok"));
        t.a_8(e -> ev.add("fail"));
        pump(() -> !ev.isEmpty());
        assertEquals("[fail]", ev.toString());
        System.clearProperty("storage.root");
    }

    @Test
    public void volley() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        File img = png(5, 5, Color.BLUE);
        server.createContext("/j", ex -> { byte[] b = "{\"status\":true}".getBytes(); ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close(); });
        server.createContext("/i", ex -> { byte[] b = Files.readAllBytes(img.toPath()); ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close(); });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        b.a.a.o q = b.a.a.a.r.a(RuntimeEnvironment.getApplication());
        final List<Object> ev = new ArrayList<>();
        q.a(new b.a.a.a.q(0, base + "/j", null, r -> ev.add(r.toString()), e -> ev.add(e)));
        q.a(new b.a.a.a.q(0, base + "/missing", null, r -> ev.add(r.toString()), e -> ev.add("err " + e.getMessage())));
        pump(() -> ev.size() >= 2);
        assertTrue(ev.toString(), ev.contains("{\"status\":true}"));
        b.a.a.a.o loader = new b.a.a.a.o(q, new com.velrenix.photoframes.util.BitmapLruCache());
        final List<Object> im = new ArrayList<>();
        loader.a(base + "/i", new b.a.a.a.o.d_2() {
            public void a(b.a.a.x e) { im.add(e); }
            public void a(b.a.a.a.o.c_2 c, boolean imm) { im.add(c.a() == null ? "null" : "bmp" + imm); }
        });
        pump(() -> im.size() >= 2);
        assertEquals("[null, bmpfalse]", im.toString());
        im.clear();
        loader.a(base + "/i", new b.a.a.a.o.d_2() {
            public void a(b.a.a.x e) { im.add(e); }
            public void a(b.a.a.a.o.c_2 c, boolean imm) { im.add(c.a() == null ? "null" : "bmp" + imm); }
        });
        assertEquals("[bmptrue]", im.toString());
        server.stop(0);
    }

    @Test
    public void crop() throws Exception {
        File f = png(200, 100, Color.GREEN);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CropImage.activity(Uri.fromFile(f)).a(host);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        CropImageActivity ca = Robolectric.buildActivity(CropImageActivity.class, started).setup().visible().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) ca.findViewById(android.R.id.content)).getChildAt(0);
        CropImageView civ = (CropImageView) root.getChildAt(0);
        civ.layout(0, 0, 400, 400);
        civ.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        civ.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250, 220, 0));
        civ.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 220, 0));
        root.getChildAt(1).performClick();
        assertTrue(ca.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ca).getResultCode());
        CropImageView.a_2 r = CropImage.getActivityResult(shadowOf(ca).getResultIntent());
        assertNotNull(r.g());
        Bitmap out = android.graphics.BitmapFactory.decodeStream(new java.io.FileInputStream(r.g().getPath()));
        System.out.println("cropped " + out.getWidth() + "x" + out.getHeight());
        Intent bad = new Intent().putExtra("CROP_IMAGE_EXTRA_SOURCE", Uri.fromFile(new File("/nonexist.png")));
        CropImageActivity cb = Robolectric.buildActivity(CropImageActivity.class, bad).setup().get();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cb).getResultCode());
        assertNotNull(CropImage.getActivityResult(shadowOf(cb).getResultIntent()).c());
    }

    @Test
    public void colorAndFlip() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] c = {0};
        new yuku.ambilwarna.AmbilWarnaDialog(a, Color.RED, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog d) { c[0] = -5; }
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog d, int color) { c[0] = color; }
        }).show();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, c[0]);
        Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        Bitmap fl = b.h.a.b_2.b().a(src, 2, true);
        assertEquals(Color.RED, fl.getPixel(3, 0));
        assertTrue(src.isRecycled());
        File f = png(400, 200, Color.GREEN);
        Bitmap dec = b.h.a.b_2.b().a(a, Uri.fromFile(f), 100, 100);
        assertEquals(100, dec.getWidth());
        assertEquals(50, dec.getHeight());
    }
}
