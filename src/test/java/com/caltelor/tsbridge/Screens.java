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

import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.utils.SP;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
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

    private static int port;

    /**
     * (Re)starts the backend stand-in on 127.0.0.1 with fresh data and points the app's setting at
     * it. The port stays the same within a run, as the app keeps its first base URL.
     */
    public static String backend() throws Exception {
        String url = Backend.start(port);
        port = URI.create(url).getPort();
        System.setProperty("tsbridge.api_url", url);
        return url;
    }

    private static int accounts;

    /**
     * Registers a new account of the given type ("1" teacher, "2" student, "3" parent) at the
     * stand-in through the app's UserApi, and logs it in the way LoginAct stores a login.
     * Returns the mobile; the password is "123456".
     */
    public static String signIn(String type) throws Exception {
        String mobile = newAccount(type);
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("mobile", mobile);
        p.put("password", "123456");
        ResLogin login = api().login(p).execute().body();
        assertEquals(login.msg, 200, login.code);
        SP.get().putString("token", login.token);
        SP.get().putString("username", login.username);
        SP.get().putString("password", login.password);
        SP.get().putString("authToken", login.authToken);
        UserManager.setUser(login.userinfo);
        return mobile;
    }

    /** Registers a new account of the given type at the stand-in and returns its mobile. */
    public static String newAccount(String type) throws Exception {
        String mobile = "1380000" + String.format("%04d", ++accounts);
        HashMap<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("type", "1");
        assertEquals(200, api().sendMsg(p).execute().body().code);
        p.put("type", type);
        p.put("phonecode", Backend.lastPhoneCode(mobile));
        p.put("password", "123456");
        p.put("channel", "test");
        if (type.equals("1")) {
            p.put("invitecode", inviteCode(accounts));
        }
        assertEquals(200, api().regist(p).execute().body().code);
        return mobile;
    }

    /** The n-th activation code of the stand-in's data file. */
    public static String inviteCode(int n) throws Exception {
        return Files.readAllLines(Paths.get("stubs/backend/data/invitecodes.txt")).stream()
                .filter(l -> !l.startsWith("#") && !l.trim().isEmpty())
                .skip(n % 16).findFirst().get().split("\\s+")[0];
    }

    private static UserApi api() {
        return Http.getInstance().create(UserApi.class);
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
