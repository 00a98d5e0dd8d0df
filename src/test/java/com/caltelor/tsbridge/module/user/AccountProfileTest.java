/*
 * Tests CompleteUserInfoAct, which the class list's right button opens for a user who has not
 * given a name and school. The teacher case fills both and must end on class creation, with the
 * values stored locally and on the server; the student case first gets the empty-field toasts and
 * then goes on to the class list.
 */
package com.caltelor.tsbridge.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TClassListAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13 complete name and school (CompleteUserInfoAct). */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        // Reloads the current user from storage before a test signs anyone in.
        UserManager.refresh(); // a new run: the user as stored (nobody)
    }

    /**
     * Clicks the view, then runs the main looper so that toasts and started activities are in
     * place before checks.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.idle(0);
    }

    /** Main screen → 我的班级 → the class list's right button. */
    private static <T extends Activity> T classList(Class<T> list) throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        click(main, R.id.rl_my_class);
        T screen = Screens.next(list);
        Screens.settle();
        // Clicking the right button is what opens CompleteUserInfoAct while the profile is
        // incomplete.
        click(screen, R.id.tv_right);
        return screen;
    }

    private static User atBackend() throws Exception {
        // Reads the user from the server with a synchronous getuserinfo call, to check what was
        // really saved.
        return Http.getInstance().create(UserApi.class).getuserinfo(Http.getBasicParam()).execute().body().userinfo;
    }

    @Test
    public void teacherCompletesNameAndSchoolThenCreatesAClass() throws Exception {
        Screens.signIn("1");
        TClassListAct list = classList(TClassListAct.class);
        CompleteUserInfoAct complete = Screens.next(CompleteUserInfoAct.class);
        ((EditText) complete.findViewById(R.id.et_name)).setText("王老师");
        ((EditText) complete.findViewById(R.id.et_school)).setText("第一中学");
        click(complete, R.id.tv_complete);
        Screens.settle();

        Screens.next(TClassAddOrEditAct.class);
        assertTrue(complete.isFinishing());
        assertEquals("王老师", UserManager.getUser().name);
        assertEquals("第一中学", UserManager.getUser().schoolname);
        User u = atBackend();
        assertEquals("王老师", u.name);
        assertEquals("第一中学", u.schoolname);
        // With the profile complete, the same button opens class creation directly, without the
        // completion screen.
        click(list, R.id.tv_right);
        Screens.next(TClassAddOrEditAct.class);
    }

    @Test
    public void emptyNameOrSchoolIsToldThenAStudentGoesOnToTheClassList() throws Exception {
        Screens.signIn("2");
        classList(SClassListAct.class);
        CompleteUserInfoAct complete = Screens.next(CompleteUserInfoAct.class);
        EditText name = complete.findViewById(R.id.et_name), school = complete.findViewById(R.id.et_school);
        click(complete, R.id.tv_complete);
        // With both fields empty, the name toast comes first.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name.setText("  李明 ");
        school.setText("   ");
        click(complete, R.id.tv_complete);
        // A name of only spaces around text passes, but a school of only spaces is refused and
        // nothing is saved.
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        assertFalse(complete.isFinishing());
        assertEquals("", atBackend().name);

        school.setText("实验中学");
        click(complete, R.id.tv_complete);
        Screens.settle();
        Screens.next(SClassListAct.class);
        // The server stores the name without the typed spaces.
        assertEquals("李明", atBackend().name);
        assertEquals("实验中学", UserManager.getUser().schoolname);
    }
}
