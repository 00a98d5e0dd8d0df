/*
 * Tests changing the password and logging out from SetAct, and the logout forced when the same
 * account logs in somewhere else. setUp() prepares the backend and reloads UserManager before each
 * test. openSettings() builds MainAct, switches to the my tab and opens SetAct, and login() calls
 * the login API directly so that results can be checked apart from the screens. After each logout
 * the tests check the user state, the stored token and the screen started next.
 */
package com.caltelor.tsbridge.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.user.EditPsdAct;
import com.caltelor.tsbridge.utils.SP;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** J11 change password, J12 log out (from SetAct, and forced by a 202 reply). */
@RunWith(RobolectricTestRunner.class)
public class AccountSetTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        UserManager.refresh(); // a new run: the user as stored (nobody)
    }

    /**
     * Taps a view on any screen and lets Screens.idle(0) run what the tap posted, so a toast shown
     * by the tap can be read right away.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.idle(0);
    }

    /** Main screen → "my" tab → 设置. */
    private static SetAct openSettings() throws Exception {
        // MainAct is built and settled before the tab switch, so its first loads are done.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        // lin_my switches to the my tab, which holds the rl_my_set row.
        click(main, R.id.lin_my);
        click(main, R.id.rl_my_set);
        return Screens.next(SetAct.class);
    }

    /**
     * A new map holding only mobile and password, so the reply's code shows whether that pair is
     * accepted, without reusing the signed-in session.
     */
    private static ResLogin login(String mobile, String pwd) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("password", pwd);
        return Http.getInstance().create(UserApi.class).login(p).execute().body();
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        // signIn returns the mobile, used at the end to try the old and the new password.
        String mobile = Screens.signIn("1");
        SetAct set = openSettings();
        click(set, R.id.rl_edit_psd);
        EditPsdAct edit = Screens.next(EditPsdAct.class);
        EditText old = edit.findViewById(R.id.tv_pwd_old), neu = edit.findViewById(R.id.tv_pwd_new);
        // Each row is the old password, the new password and the toast expected; values of five
        // characters are refused as shorter than six, and an unchanged password is refused too.
        String[][] cases = {{"", "654321", "请输入当前密码"}, {"12345", "654321", "请输入6-18位的当前密码"},
                {"123456", "", "请输入新密码"}, {"123456", "12345", "请输入6-18位的新密码"},
                {"123456", "123456", "新密码与当前密码不能相等"}};
        for (String[] c : cases) {
            old.setText(c[0]);
            neu.setText(c[1]);
            click(edit, R.id.tv_next);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A well-formed but wrong current password is refused only after settle(), and the screen
        // stays open.
        old.setText("111111");
        neu.setText("654321");
        click(edit, R.id.tv_next);
        Screens.settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Only the old field changes; the new one still holds 654321.
        old.setText("123456");
        click(edit, R.id.tv_next);
        Screens.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Code 500 rejects the old password and code 200 accepts the new one.
        assertEquals(500, login(mobile, "123456").code);
        assertEquals(200, login(mobile, "654321").code);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Screens.signIn("2");
        // Taken while signed in, so it still carries the session that logging out has to end.
        HashMap<String, Object> session = Http.getBasicParam();
        SetAct set = openSettings();
        click(set, R.id.rl_exit);
        // Confirms in the dialog that the exit row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();

        assertTrue(set.isFinishing());
        Intent next = org.robolectric.Shadows.shadowOf(set.getApplication()).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        // LoginAct has to be started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(UserManager.getUser().isLogin());
        // The token becomes an empty string and the logout flag is stored as "1".
        assertEquals("", SP.get().getString("token"));
        assertEquals("1", SP.get().getString("logout"));
        // EMClient no longer has a current user.
        assertNull(EMClient.getInstance().getCurrentUser());
        // the stand-in dropped the session
        ResponseBase r = Http.getInstance().create(UserApi.class).getuserinfo(session).execute().body();
        // 202 is the code the last test shows the app treating as a lost session.
        assertEquals(202, r.code);
    }

    @Test
    public void aReplyWith202LogsOutWhenTheAccountLoggedInElsewhere() throws Exception {
        // A second login with 123456 outside the app stands for another device and leaves the
        // app's own session stale.
        String mobile = Screens.signIn("3");
        assertEquals(200, login(mobile, "123456").code); // another device
        // Building MainAct makes its first requests, which meet that stale session.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();

        // showedToast looks through all toasts shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("您的账号已在别处登录"));
        assertTrue(main.isFinishing());
        assertFalse(UserManager.getUser().isLogin());
        assertEquals("", SP.get().getString("token"));
        // next() has to find a LoginAct started.
        Screens.next(LoginAct.class);
    }
}
