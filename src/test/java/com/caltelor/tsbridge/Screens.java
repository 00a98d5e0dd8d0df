package com.caltelor.tsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caltelor.tsbridge.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.OkHttpClient;

/**
 * Test helper: starts the backend stand-in once, follows the screens the app starts as Android
 * would, waits for the app's requests, and draws screens.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the backend stand-in on 127.0.0.1 (once) and points the app's setting at it. */
    public static String backend() throws Exception {
        if (Backend.url() == null) {
            System.setProperty("tsbridge.api_url", Backend.start(0));
        }
        return Backend.url();
    }

    /** Starts the activity the app asked for last, checks its class, and brings it to the front. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the app's HTTP calls are answered and handled (10 s at most). */
    public static void settle() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) Http.getInstance().callFactory();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = client.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG file named after it. */
    public static File shot(Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
