/*
 * Checks the My tab of MainAct for each type code: what it shows from the account and which screen
 * each row opens. main() gets the tab's ActivityController from Screens.myTab() and keeps it in a
 * field, so that refresh() can later pause and resume the same MainAct. Changes on the server side
 * are made directly through UserApi. refresh() then brings the tab back so it shows them, and
 * rows() taps view ids paired with expected screen classes and checks each started intent.
 */
package com.caltelor.tsbridge.module.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.Parent;
import com.caltelor.tsbridge.common.entity.Student;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.my.*;
import com.caltelor.tsbridge.module.my.parent.*;
import com.caltelor.tsbridge.module.my.student.*;
import com.caltelor.tsbridge.module.my.teacher.*;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/** J14: the My tabs show getuserinfo and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ShellMyTest {

    /**
     * Set by main(); refresh() throws a NullPointerException if main() has not run, and since
     * JUnit makes a new instance for each test, it never carries over between tests.
     */
    private ActivityController<MainAct> controller;

    @Test
    public void teacherMyTabShowsTheAccountAndOpensEachRow() throws Exception {
        Screens.backend();
        // signIn returns the mobile, and a new account shows it as its name.
        String mobile = Screens.signIn("1");
        MainAct main = main();
        assertEquals(mobile, text(main, R.id.tv_my_name));
        // A new teacher account starts with a score of 0.
        assertEquals("0", text(main, R.id.tv_my_score));
        // The VIP icon is expected visible exactly when the stored user has a uservip value, so
        // this holds however the account was set up.
        assertEquals(UserManager.getUser().uservip != null ? View.VISIBLE : View.GONE, visibility(main, R.id.iv_vip_icon));
        // Each pair is a view id and the screen it must start; the message and avatar icons and
        // the score text count as rows here too.
        rows(main, R.id.iv_my_msg, TMsgListAct.class, R.id.iv_my_avatar, TMyInfoAct.class, R.id.tv_my_score,
                MyScoreAct.class, R.id.rl_my_feedback, FeedAct.class, R.id.rl_my_set, SetAct.class, R.id.rl_my_vip,
                TMyOrderAct.class, R.id.rl_activate, ActivateCodeAct.class);

        // sharing opens the share sheet and earns points; with a new avatar, both show when the tab comes back
        Screens.click(main, R.id.rl_my_shareapp);
        // The share sheet is a dialog and is left open while the upload below runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // Screens.photo fills the stream with image bytes, sent below as a Base64 string with
        // extname jpg.
        Screens.photo(jpg);
        // A form map holds only the listed pairs, so the uid of the current user is passed in it
        // explicitly.
        assertEquals(200, api().uploadphoto(form("content", Base64.encodeToString(jpg.toByteArray(), Base64.DEFAULT),
                "extname", "jpg", "type", "1", "uid", UserManager.getCurrentUid())).execute().body().code);
        // Pausing and resuming the same MainAct brings the tab back, now with 5 points from the
        // share and the new avatar.
        refresh();
        assertEquals("5", text(main, R.id.tv_my_score));
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_my_avatar);
        // The avatar loads on Glide's own threads, so this polls up to 50 times, sleeping 100 ms
        // and idling each round, about five seconds in all, until it holds a GlideDrawable.
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(100); // Glide fetches it from the stand-in
            Screens.idle(100);
        }
        assertTrue(avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void studentMyTabFollowsNameVipAndParentAndOpensEachRow() throws Exception {
        Screens.backend();
        String mobile = Screens.signIn("2");
        MainAct main = main();
        assertEquals(mobile, text(main, R.id.tv_my_name));
        // A new student account has no VIP icon.
        assertEquals(View.GONE, visibility(main, R.id.iv_vip_icon));
        // The diagnosis row opens a web page in BridgeWebViewNew rather than a screen of its own.
        rows(main, R.id.iv_my_msg, SMsgListAct.class, R.id.iv_my_avatar, SMyInfoAct.class, R.id.tv_my_score,
                MyScoreAct.class, R.id.rl_my_vip, MyOrderAct.class, R.id.rl_my_feedback, FeedAct.class, R.id.rl_my_set,
                SetAct.class, R.id.rl_parents, ParentsPwdAct.class, R.id.rl_activate, ActivateCodeAct.class,
                R.id.rl_my_zhenduan, BridgeWebViewNew.class);
        // no parent yet; no parents' password yet
        Screens.click(main, R.id.rl_my_binding);
        // With no parent bound, the binding row only shows a toast and starts nothing, so it is
        // clicked directly instead of through rows().
        assertEquals("您尚未绑定家长账号", ShadowToast.getTextOfLatestToast());
        // Without a parents' password, the back-to-system row both shows a toast and starts
        // ParentsPwdAct.
        rows(main, R.id.rl_back_system, ParentsPwdAct.class);
        assertEquals("未设置家长密码,请设置家长密码", ShadowToast.getTextOfLatestToast());

        // a name, a VIP code and a parent, then the tab comes back
        HashMap<String, Object> p = Http.getBasicParam();
        p.put("name", "小明");
        p.put("invitecode", Screens.inviteCode(15));
        assertEquals(200, api().personaldata(p).execute().body().code);
        assertEquals(200, api().toActivate(p).execute().body().code);
        // newAccount leaves the student signed in, as the name shown after refresh() confirms; it
        // returns the new parent's mobile.
        String parent = Screens.newAccount("3");
        // The parent logs in with its mobile and the password 123456, and the student key names
        // the child to bind.
        p = form("mobile", parent, "password", "123456", "student", mobile);
        // toBinding gets the parent's uid from the login reply, since this map was built with
        // form() and holds no session.
        p.put("uid", api().login(p).execute().body().userinfo.uid);
        assertEquals(200, api().toBinding(p).execute().body().code);
        refresh();
        assertEquals("小明", text(main, R.id.tv_my_name));
        assertEquals(View.VISIBLE, visibility(main, R.id.iv_vip_icon));
        // The binding row now starts SParentBindingAct carrying the parent, whose name is its
        // mobile.
        assertEquals(parent, ((Parent) rows(main, R.id.rl_my_binding, SParentBindingAct.class)
                .getSerializableExtra("parent")).name);
    }

    @Test
    public void parentMyTabShowsTheChildAndOpensEachRow() throws Exception {
        Screens.backend();
        // The student exists without being signed in; its mobile is what toBinding takes below.
        String student = Screens.newAccount("2");
        String mobile = Screens.signIn("3");
        MainAct main = main();
        assertEquals(mobile, text(main, R.id.tv_my_name));
        // With no child bound, the not-student text is shown.
        assertEquals(View.VISIBLE, visibility(main, R.id.tv_not_student));
        rows(main, R.id.iv_my_msg, PMsgListAct.class, R.id.iv_my_avatar, PMyInfoAct.class, R.id.rl_my_feedback,
                FeedAct.class, R.id.rl_my_set, SetAct.class, R.id.rl_my_binding, MyBindingAct.class);

        HashMap<String, Object> p = Http.getBasicParam();
        p.put("student", student);
        // The map from getBasicParam carries the signed-in parent's session, so the binding is
        // made for that parent.
        assertEquals(200, api().toBinding(p).execute().body().code);
        refresh();
        assertEquals(View.GONE, visibility(main, R.id.tv_not_student));
        // The binding row still starts MyBindingAct, now carrying the student, whose name equals
        // its mobile.
        assertEquals(student, ((Student) rows(main, R.id.rl_my_binding, MyBindingAct.class)
                .getSerializableExtra("student")).name);
    }

    /**
     * Keeps the controller so that refresh() reaches this same MainAct.
     */
    private MainAct main() throws Exception {
        controller = Screens.myTab();
        return controller.get();
    }

    /** The tab comes back to the front, as after a screen it opened. */
    private void refresh() throws Exception {
        // Runs onPause and then onResume on the same MainAct, and settle() lets what the resume
        // started finish before the test reads the tab.
        controller.pause().resume();
        Screens.settle();
    }

    /** Taps each view id and checks the screen it opens; returns the last one's intent. */
    private static Intent rows(MainAct main, Object... idsAndScreens) {
        // Stays null, and null is returned, when no pairs are given.
        Intent intent = null;
        // Arguments come in pairs, id then class; with an odd count the last idsAndScreens[i + 1]
        // throws, and a pair out of order throws a ClassCastException.
        for (int i = 0; i < idsAndScreens.length; i += 2) {
            Screens.click(main, (Integer) idsAndScreens[i]);
            // Each click must start exactly one screen, because the next pair reads the next
            // intent in the queue.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing opened", intent);
            assertEquals(((Class<?>) idsAndScreens[i + 1]).getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    private static String text(MainAct main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int visibility(MainAct main, int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * Starts empty, so it holds only the listed key and value pairs and none of the session fields
     * that getBasicParam adds.
     */
    private static HashMap<String, Object> form(Object... keysAndValues) {
        HashMap<String, Object> p = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return p;
    }

    /**
     * Creates a UserApi from Http.getInstance() on each call.
     */
    private static UserApi api() {
        return Http.getInstance().create(UserApi.class);
    }
}
