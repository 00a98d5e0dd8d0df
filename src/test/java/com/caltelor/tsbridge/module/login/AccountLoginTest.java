/*
 * Drives the login, hotline and forgot-password screens through Robolectric against the backend
 * that Screens.backend prepares before each test. UserManager is reloaded after that, so each test
 * starts with no user logged in. Input goes into EditText fields, and taps go through click, which
 * also runs the main looper. Screens.settle follows each tap that sends a request, before any
 * check on its answer. Results are read from toasts, dialogs, started intents, UserManager, SP and
 * the chat client; AccountRegisterTest reuses click, which is why it is package-visible.
 */
package com.caltelor.tsbridge.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.UserVip;
import com.caltelor.tsbridge.common.entity.VipInfos;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.utils.SP;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Backend;

/** J5 log in, J6 the hotline dialogs, J10 forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        UserManager.refresh(); // a new run: the user as stored (nobody)
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.idle(0);
    }

    /**
     * Builds a fresh LoginAct, fills phone and password, taps login and settles; callers check the
     * toast, the next screen or UserManager afterwards.
     */
    private static LoginAct loginWith(String phone, String pwd) throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // bindings exist before any text is typed.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        click(login, R.id.tv_login);
        Screens.settle();
        return login;
    }

    @Test
    public void logInStoresTheUserAndOpensTheMainScreen() throws Exception {
        String mobile = Screens.newAccount("2");
        // The chat client is logged out first, so the later getCurrentUser check can only pass if
        // this login signed in the new user.
        EMClient.getInstance().logout(true);
        LoginAct login = loginWith(mobile, "123456");

        Screens.next(MainAct.class);
        assertTrue(login.isFinishing());
        assertEquals("2", UserManager.getCurrentType());
        assertEquals(mobile, UserManager.getUser().mobile);
        // The chat user name is "user" followed by the uid, so a uid of 42 must give "user42".
        assertEquals("user" + UserManager.getCurrentUid(), EMClient.getInstance().getCurrentUser());
        // the stored token is the one the stand-in accepts for this user
        HashMap<String, Object> p = Http.getBasicParam();
        // getBasicParam must carry the token that login stored in SP, and the backend must answer
        // 200 to it; a token that was not saved would fail one of these two checks.
        assertEquals(SP.get().getString("token"), p.get("token"));
        assertEquals(200, Http.getInstance().create(UserApi.class).getuserinfo(p).execute().body().code);
        // the user, with VIP fields set, serializes
        UserManager.getUser().uservip = new UserVip();
        UserManager.getUser().vipinfo = new java.util.ArrayList<>(java.util.Collections.singletonList(new VipInfos()));
        // Writing to an in-memory stream throws NotSerializableException if the user, UserVip,
        // VipInfos or the list holding it cannot be serialized, so no assertion is needed.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(UserManager.getUser());
    }

    @Test
    public void theReleaseServerAndItsPagesAreReachedOverHttps() {
        // clearProperty returns the previous value, so finally can put it back and later tests
        // keep the address they ran with.
        String standIn = System.clearProperty("tsbridge.api_url");
        try {
            assertTrue(Http.getBaseUrl().startsWith("https://"));
            assertTrue(Http.COM_H5.startsWith("https://"));
        } finally {
            System.setProperty("tsbridge.api_url", standIn);
        }
    }

    @Test
    public void mistakesAreToldAndNobodyLogsIn() throws Exception {
        String mobile = Screens.newAccount("1");
        // Each row holds a phone, a password and the expected toast: no phone, a 5-digit phone, no
        // password, and a wrong password for an existing account.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"12345", "123456", "请输入正确的手机号"},
                {mobile, "", "请输入密码"}, {mobile, "654321", "密码错误"}};
        for (String[] c : cases) {
            LoginAct login = loginWith(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            // getNextStartedActivity returning null shows that no screen was opened by this
            // attempt.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        assertFalse(UserManager.getUser().isLogin());
    }

    /** Taps tv_hot_service: refused without a phone app or in airplane mode, else confirm, then the call. */
    private static void hotline(Activity screen, String number) {
        // This intent must match the one the screen queries exactly, or the registered ResolveInfo
        // below would not be found.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // Airplane mode is on while no dialer is registered yet, and the airplane dialog is still
        // expected, so the screen checks airplane mode before it looks for a phone app.
        Settings.Global.putInt(screen.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        click(screen, R.id.tv_hot_service);
        MaterialDialog airplane = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.closeAirmodel), airplane.getContentView().getText().toString());
        airplane.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(airplane.isShowing());
        Settings.Global.putInt(screen.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

        // The ResolveInfo is built here but only registered after the next tap, so that tap sees
        // no phone app and shows the not-supported toast.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.phone";
        dialer.activityInfo.name = "Dialer";
        click(screen, R.id.tv_hot_service);
        assertEquals("您的设备不支持拨打电话。您可以使用身边的电话拨打", ShadowToast.getTextOfLatestToast());

        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(call, dialer);
        click(screen, R.id.tv_hot_service);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打:" + number, confirm.getContentView().getText().toString());
        // Only the positive button of the confirm dialog starts the call; the intent is read back
        // from this screen, not from the application.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:" + number, started.getDataString());
    }

    @Test
    public void hotlineOnLoginRegisterAndForgotPassword() {
        // RegistAct is expected to dial a different number from the other two screens.
        hotline(Robolectric.buildActivity(LoginAct.class).setup().get(), "4000-000-000");
        hotline(Robolectric.buildActivity(RegistAct.class).setup().get(), "4000-123-456");
        hotline(Robolectric.buildActivity(ForPwdAct.class).setup().get(), "4000-000-000");
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        String mobile = Screens.newAccount("3");
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        // The phone typed on the login screen must reach ForPwdAct, as the check on tv_hone below
        // shows.
        click(login, R.id.tv_find_pwd);
        ForPwdAct forgot = Screens.next(ForPwdAct.class);
        EditText phone = forgot.findViewById(R.id.tv_hone), code = forgot.findViewById(R.id.et_code),
                pwd = forgot.findViewById(R.id.tv_pwd);
        assertEquals(mobile, phone.getText().toString());
        // the clear icon comes with a password and empties it
        pwd.setText("abc");
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.iv_clear).getVisibility());
        click(forgot, R.id.iv_clear);
        assertEquals("", pwd.getText().toString());
        assertEquals(View.GONE, forgot.findViewById(R.id.iv_clear).getVisibility());
        assertEquals(mobile, phone.getText().toString());

        // With no code typed, the code check fails first; with a code but a 5-character password,
        // the 6-18 length rule fails next.
        click(forgot, R.id.tv_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("0000");
        pwd.setText("12345");
        click(forgot, R.id.tv_next);
        assertEquals("请输入6-18位的新密码", ShadowToast.getTextOfLatestToast());

        click(forgot, R.id.tv_code);
        Screens.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String sent = Backend.lastPhoneCode(mobile);
        // Picks a code that differs from the sent one: if sent is "0000" the wrong code is "0001",
        // otherwise it is "0000".
        code.setText(sent.equals("0000") ? "0001" : "0000");
        pwd.setText("abcdef");
        click(forgot, R.id.tv_next);
        Screens.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        code.setText(sent);
        click(forgot, R.id.tv_next);
        Screens.settle();
        assertEquals("新密码设置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());

        // After the reset the old password 123456 is refused and only abcdef logs in, and the
        // account keeps the type "3" it was created with.
        loginWith(mobile, "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        loginWith(mobile, "abcdef");
        Screens.next(MainAct.class);
        assertEquals("3", UserManager.getCurrentType());

        // a code request that gets no answer lets the code button be tapped again
        forgot = Robolectric.buildActivity(ForPwdAct.class).setup().get();
        ((EditText) forgot.findViewById(R.id.tv_hone)).setText(mobile);
        // The backend is stopped so the code request gets no answer; finally restarts it even if
        // the tap throws, so later tests still have a backend.
        Backend.stop();
        try {
            click(forgot, R.id.tv_code);
            Screens.settle();
        } finally {
            Screens.backend();
        }
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After the failed request the code button must be clickable again, so the user can ask
        // for another code.
        assertTrue(forgot.findViewById(R.id.tv_code).isClickable());
    }
}
