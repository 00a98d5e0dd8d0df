/*
 * Checks each validation toast of ParentsPwdAct in both of its modes. The mode follows whether a
 * password exists, so the second opening shows the change form.
 */
package com.caltelor.tsbridge.module.my.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J38: the parents password is first set, then changed with the old one. */
@RunWith(RobolectricTestRunner.class)
public class VipParentsPwdTest {

    /**
     * Fills the three fields, taps next and returns the resulting toast.
     */
    private static String next(ParentsPwdAct act, String a, String b, String c) throws Exception {
        ((EditText) act.findViewById(R.id.tv_pwd_a)).setText(a);
        ((EditText) act.findViewById(R.id.tv_pwd_b)).setText(b);
        ((EditText) act.findViewById(R.id.tv_pwd_c)).setText(c);
        Screens.click(act, R.id.tv_next);
        Screens.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setsThePasswordThenChangesIt() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        MainAct main = Screens.myTab().get();
        Screens.click(main, R.id.rl_parents);
        ParentsPwdAct act = Screens.next(ParentsPwdAct.class);
        Screens.settle();
        // With no password yet, the screen is in set mode and hides layout_setpwd_again. The first
        // two fields are compared, and the third is left empty.
        assertEquals("设置密码", ((TextView) act.findViewById(R.id.tv_title)).getText());
        assertEquals(View.GONE, act.findViewById(R.id.layout_setpwd_again).getVisibility());

        assertEquals("请输入4位数字家长密码", next(act, "", "", ""));
        assertEquals("两次输入的密码不一致", next(act, "1234", "4321", ""));
        assertEquals("设置成功", next(act, "1234", "1234", ""));
        assertTrue(act.isFinishing());

        Screens.click(main, R.id.rl_parents);
        act = Screens.next(ParentsPwdAct.class);
        Screens.settle();
        // Once a password is set, the screen opens in change mode. The first field takes the old
        // password, and the other two take the new one twice.
        assertEquals("修改密码", ((TextView) act.findViewById(R.id.tv_title)).getText());
        assertEquals(View.VISIBLE, act.findViewById(R.id.layout_setpwd_again).getVisibility());

        assertEquals("请输入原密码", next(act, "", "5678", "5678"));
        assertEquals("新密码两次输入不一致", next(act, "1234", "5678", "5679"));
        // A wrong old password keeps the screen open; the right one saves 5678 and closes it.
        assertEquals("原密码错误", next(act, "0000", "5678", "5678"));
        assertFalse(act.isFinishing());
        assertEquals("修改成功", next(act, "1234", "5678", "5678"));
        assertTrue(act.isFinishing());
    }
}
