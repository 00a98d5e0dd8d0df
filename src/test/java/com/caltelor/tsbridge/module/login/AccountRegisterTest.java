/*
 * Walks the register flow from the login screen for each role tab (student, teacher, parent), and
 * then checks the result in UserManager, in SP and at the backend. registerForm fills a valid form
 * using the phone code the backend recorded, and commit taps register, confirms the role dialog
 * and settles. After that, each test drives the screens that follow: grade, subject or child
 * binding. Phone numbers come from a counter shared by every test in the class, so no two
 * registrations use the same number.
 */
package com.caltelor.tsbridge.module.login;

import static com.caltelor.tsbridge.module.login.AccountLoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.utils.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** J7 register a student, J8 a teacher, J9 a parent (bind a child or skip). */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    /**
     * Counts the numbers handed out by mobile(); being static, it keeps counting across tests run
     * in the same JVM.
     */
    private static int mobiles;

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        UserManager.refresh(); // a new run: the user as stored (nobody)
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** From the login screen to RegistAct, on the given tab, with a phone code from the stand-in. */
    private static RegistAct registerForm(int tab, String mobile) throws Exception {
        // Registration is reached through the login screen's register link, so the screen change
        // is checked as well.
        click(Robolectric.buildActivity(LoginAct.class).setup().get(), R.id.tv_regist);
        RegistAct regist = Screens.next(RegistAct.class);
        // The first child of tl_1 holds one view per tab, and tapping the view at the given index
        // selects that role.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) regist.findViewById(R.id.tl_1)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        type(regist, R.id.et_hone, mobile);
        click(regist, R.id.tv_code);
        Screens.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read from the backend for this phone, so it matches whatever the backend
        // sent.
        type(regist, R.id.et_code, Backend.lastPhoneCode(mobile));
        type(regist, R.id.et_pwd, "123456");
        ((CheckBox) regist.findViewById(R.id.agree)).setChecked(true);
        return regist;
    }

    /** Taps 注册, confirms the role dialog and waits for the stand-in. */
    private static void commit(RegistAct regist) throws Exception {
        click(regist, R.id.tv_commit);
        // Registration is only sent once the confirm button of the SweetAlertDialog shown by the
        // tap is pressed.
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_button).performClick();
        Screens.settle();
    }

    private static void pick(Activity screen, int grid, int position) throws Exception {
        GridView g = screen.findViewById(grid);
        // The position is passed both as the position and as the item id.
        g.performItemClick(g.getChildAt(position), position, position);
        Screens.settle();
    }

    /** The user as the stand-in knows it, read with the token the app stored. */
    private static User atBackend() throws Exception {
        ResUser r = Http.getInstance().create(UserApi.class).getuserinfo(Http.getBasicParam()).execute().body();
        // The backend's msg is the failure message, so a rejected token shows why.
        assertEquals(r.msg, 200, r.code);
        return r.userinfo;
    }

    private static String mobile() {
        // Builds 11-digit numbers from the counter: the first call gives "13900000001", the second
        // "13900000002".
        return "1390000" + String.format("%04d", ++mobiles);
    }

    @Test
    public void registerAStudentThenPickTheGrade() throws Exception {
        String mobile = mobile();
        RegistAct regist = registerForm(0, mobile);
        commit(regist);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(regist.isFinishing());

        SChooseGradeAct grade = Screens.next(SChooseGradeAct.class);
        pick(grade, R.id.gv_grade, 1);
        Screens.next(MainAct.class);
        assertEquals("1038", UserManager.getUser().gradeid);
        User u = atBackend();
        assertEquals(mobile, u.mobile);
        assertEquals("1038", u.gradeid);
        assertEquals("", SP.get().getString("username")); // not activated: no chat name stored
    }

    @Test
    public void registerATeacherWithTheRequiredInviteCodeThenGradeAndSubject() throws Exception {
        String mobile = mobile();
        RegistAct regist = registerForm(1, mobile);
        assertEquals(View.VISIBLE, regist.findViewById(R.id.need_getcode).getVisibility());
        assertEquals("激活码（必填）", ((EditText) regist.findViewById(R.id.et_invitecode)).getHint().toString());
        // A teacher commit without an invite code is refused before any dialog, so click is used
        // here rather than commit.
        click(regist, R.id.tv_commit);
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        // A made-up code passes the form checks, so it goes through the dialog to the backend; the
        // backend refuses it and the screen stays open.
        type(regist, R.id.et_invitecode, "NOPE-0000");
        commit(regist);
        assertEquals("激活码无效或已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());

        type(regist, R.id.et_invitecode, Screens.inviteCode(0));
        commit(regist);
        TChooseGradeAct grade = Screens.next(TChooseGradeAct.class);
        pick(grade, R.id.gv_grade, 3);
        TChooseSubjectAct subject = Screens.next(TChooseSubjectAct.class);
        pick(subject, R.id.gv_subject, 1);
        Screens.next(MainAct.class);
        User u = atBackend();
        assertEquals("1", u.type);
        assertEquals("1040", u.gradeid);
        assertEquals("1002", u.subjectid);
        assertEquals("1002", UserManager.getUser().subjectid);
        assertEquals("user" + u.uid, SP.get().getString("username")); // activated by the code
    }

    @Test
    public void registerAParentThenBindAChildOrSkip() throws Exception {
        String child = Screens.newAccount("2");
        RegistAct regist = registerForm(2, mobile());
        // linerlayout1 is hidden on the parent tab.
        assertEquals(View.GONE, regist.findViewById(R.id.linerlayout1).getVisibility());
        commit(regist);
        RegPBindingAct binding = Screens.next(RegPBindingAct.class);
        assertEquals("3", UserManager.getCurrentType());
        // The binding screen refuses an empty student number locally, and an unknown number after
        // asking the backend; only the account created at the start binds.
        click(binding, R.id.tv_commit);
        assertEquals("请输入学生账号", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.et_s_number, "13999999999");
        click(binding, R.id.tv_commit);
        Screens.settle();
        assertEquals("该学生账号不存在", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.et_s_number, child);
        click(binding, R.id.tv_commit);
        Screens.settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Screens.next(MainAct.class);
        assertTrue(binding.isFinishing());
        // The bound child's name at the backend is the mobile number the child account was created
        // with.
        assertEquals(child, atBackend().student.name);

        // A second parent skips binding with tv_unbinding, keeps type "3" and has no student.
        commit(registerForm(2, mobile()));
        click(Screens.next(RegPBindingAct.class), R.id.tv_unbinding);
        Screens.next(MainAct.class);
        assertEquals("3", atBackend().type);
        assertNull(atBackend().student);
    }

    @Test
    public void registrationMistakesAreToldAndNothingIsSent() throws Exception {
        String taken = Screens.newAccount("2");
        RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
        // With no phone typed, the code request is refused locally; a number already registered is
        // refused after the backend answers.
        click(regist, R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_hone, taken);
        click(regist, R.id.tv_code);
        Screens.settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        // Each row holds a phone, a code, a password and the expected toast. The agreement box is
        // still unticked, so the last, otherwise valid row stops at the agreement check.
        String[][] cases = {{"", "", "", "请输入手机号"}, {mobile(), "", "", "请输入验证码"},
                {mobile(), "1234", "12345", "请输入6-18位的密码"}, {mobile(), "1234", "123456", "请先阅读《示例应用用户服务协议》"}};
        for (String[] c : cases) {
            type(regist, R.id.et_hone, c[0]);
            type(regist, R.id.et_code, c[1]);
            type(regist, R.id.et_pwd, c[2]);
            click(regist, R.id.tv_commit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) regist.findViewById(R.id.agree)).setChecked(true);
        // The code "1234" was never sent to this number, so the backend refuses it, nobody logs in
        // and no screen opens.
        commit(regist);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getUser().isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
