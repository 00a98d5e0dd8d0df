/*
 * For a teacher and then a student, signs in, opens 我的班级 from the main screen and presses the
 * class list's right button, which leads to CompleteUserInfoAct. After name and school are filled
 * in, that screen must finish and open class creation for the teacher or the class list for the
 * student.
 */
package com.caltelor.tsbridge.module.user;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.caltelor.tsbridge.module.home.teacher.TClassListAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: after completing the profile a teacher goes on to create a class, a student to the class list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompleteInfoTest {

    @Test
    public void completedProfileLeadsTheTeacherToCreateAClassAndTheStudentToTheClassList() throws Exception {
        Screens.backend();
        // Type 1 is the teacher and type 2 the student; both sign in against the same backend in
        // turn.
        for (String type : new String[]{"1", "2"}) {
            Screens.signIn(type);
            MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
            Screens.settle();
            Screens.click(main, R.id.rl_my_class);
            Class<? extends android.app.Activity> list = type.equals("1") ? TClassListAct.class : SClassListAct.class;
            android.app.Activity classes = Screens.next(list);
            Screens.settle();
            Screens.click(classes, R.id.tv_right);
            CompleteUserInfoAct complete = Screens.next(CompleteUserInfoAct.class);
            ((EditText) complete.findViewById(R.id.et_name)).setText("张" + type);
            ((EditText) complete.findViewById(R.id.et_school)).setText("实验学校");
            Screens.click(complete, R.id.tv_complete);
            Screens.settle();

            assertTrue(complete.isFinishing());
            Class<? extends android.app.Activity> next = type.equals("1") ? TClassAddOrEditAct.class : SClassListAct.class;
            Screens.next(next);
        }
    }
}
