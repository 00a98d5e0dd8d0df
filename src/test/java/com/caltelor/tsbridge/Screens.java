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
     * it. The port stays the same within a run, as the app keeps its first base URL. Static state of
     * earlier tests goes too (Robolectric keeps statics between tests): UserManager's cached user is
     * read again from this test's own (empty) storage, FileProvider forgets the folders of earlier
     * tests, EventBus the screens of earlier tests, and ButterKnife's click listeners take clicks
     * again (their one-click-per-frame flag is static, and a test that ends before that frame would
     * leave it blocking every click of later tests).
     */
    public static String backend() throws Exception {
        UserManager.refresh();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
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

    /** Logs an existing account in through LoginAct (password "123456") and returns the MainAct it starts. */
    public static com.caltelor.tsbridge.module.main.activity.MainAct logIn(String mobile) throws InterruptedException {
        Activity login = Robolectric.buildActivity(com.caltelor.tsbridge.module.login.LoginAct.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.caltelor.tsbridge.R.id.et_phone)).setText(mobile);
        ((android.widget.EditText) login.findViewById(com.caltelor.tsbridge.R.id.et_pwd)).setText("123456");
        login.findViewById(com.caltelor.tsbridge.R.id.tv_login).performClick();
        settle();
        com.caltelor.tsbridge.module.main.activity.MainAct main = next(com.caltelor.tsbridge.module.main.activity.MainAct.class);
        settle();
        return main;
    }

    private static UserApi api() {
        return Http.getInstance().create(UserApi.class);
    }

    /** As the signed-in teacher, creates a class (初一, 数学) at the stand-in and returns its cid. */
    public static String newClass(String name) throws Exception {
        com.caltelor.tsbridge.http.ClassApi classes = Http.getInstance().create(com.caltelor.tsbridge.http.ClassApi.class);
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("name", name);
        p.put("gradeid", "1037");
        p.put("subjectid", "1002");
        assertEquals(200, classes.createclass(p).execute().body().code);
        java.util.List<com.caltelor.tsbridge.common.entity.ClassItem> mine = classes.myclass(Http.getBasicParam()).execute().body().myclass;
        return mine.get(mine.size() - 1).cid;
    }

    /** As the signed-in student, joins class cid at the stand-in as a scan of its code does. */
    public static void joinClass(String cid) throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("cid", cid);
        p.put("sid", UserManager.getCurrentUid());
        assertEquals(200, Http.getInstance().create(com.caltelor.tsbridge.http.ClassApi.class).s_scanjoinclass(p).execute().body().code);
    }

    /** Logs the chat stand-in in as this user ("user" + uid), as the app's login does. */
    public static void chatAs(String user) {
        com.hyphenate.chat.EMClient.getInstance().login(user, "123456", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Starts the activity the app asked for last, checks its class, and brings it to the front. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps the view with this id, then runs the main looper: ButterKnife's click listeners take the
     * next tap only after that.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drops the chat stand-in's users, conversations and listeners of earlier tests (it is a singleton). */
    public static void freshChat() throws Exception {
        java.lang.reflect.Field instance = com.hyphenate.chat.EMClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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

    /** Starts MainAct for the signed-in user and shows its My tab; returns its controller. */
    public static org.robolectric.android.controller.ActivityController<com.caltelor.tsbridge.module.main.activity.MainAct> myTab()
            throws InterruptedException {
        org.robolectric.android.controller.ActivityController<com.caltelor.tsbridge.module.main.activity.MainAct> main =
                Robolectric.buildActivity(com.caltelor.tsbridge.module.main.activity.MainAct.class).setup();
        settle();
        main.get().findViewById(com.caltelor.tsbridge.R.id.rb_my).performClick();
        settle();
        return main;
    }

    /** The signed-in user as the stand-in keeps it, read through the app's UserApi.getuserinfo. */
    public static User serverUser() throws Exception {
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("uid", UserManager.getCurrentUid());
        return api().getuserinfo(p).execute().body().userinfo;
    }

    /** Writes an 800 x 600 JPEG photo, as a camera or the gallery leaves one. */
    public static void photo(java.io.OutputStream out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (java.io.OutputStream o = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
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
