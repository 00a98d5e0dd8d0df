/*
 * Tests two My-tab rows of MainAct: the back-to-system row, which is guarded by a parents'
 * password that first has to be set in ParentsPwdAct, and the share row, whose points appear on
 * the score text. Both tests keep the tab's ActivityController, so pause().resume() brings the
 * same MainAct back after a change. confirm() types a password into an open dialog, taps its
 * positive button and returns the latest toast.
 */
package com.caltelor.tsbridge.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.my.student.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39 back to the system desktop, and J41 sharing the app from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class VipMyTabTest {

    /**
     * Enters pwd in the et_pwd field and taps tv_positive; settle() runs before the toast is read,
     * so work started by the tap can post its toast first.
     */
    private static String confirm(Dialog dialog, String pwd) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(pwd);
        dialog.findViewById(R.id.tv_positive).performClick();
        Screens.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backToTheDesktopTakesTheParentsPassword() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        ActivityController<MainAct> tab = Screens.myTab();
        MainAct main = tab.get();

        // A new student has no parents' password: the row shows a toast and starts ParentsPwdAct.
        Screens.click(main, R.id.rl_back_system);
        assertEquals("未设置家长密码,请设置家长密码", ShadowToast.getTextOfLatestToast());
        ParentsPwdAct pwd = Screens.next(ParentsPwdAct.class);
        Screens.settle();
        ((EditText) pwd.findViewById(R.id.tv_pwd_a)).setText("1234");
        ((EditText) pwd.findViewById(R.id.tv_pwd_b)).setText("1234");
        // The same entry in both fields saves the password, and the screen then finishes.
        Screens.click(pwd, R.id.tv_next);
        Screens.settle();
        assertTrue(pwd.isFinishing());
        // The tab is resumed before the row is tapped again, as it would be on returning from
        // ParentsPwdAct.
        tab.pause().resume();
        Screens.settle();

        // With a password set, the row now opens a CustomDialog asking for it instead of showing a
        // toast.
        Screens.click(main, R.id.rl_back_system);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertEquals("返回系统桌面", ((TextView) dialog.findViewById(R.id.tv_title)).getText());
        // An empty entry is refused with a toast and keeps the dialog open, while a wrong one
        // closes it.
        assertEquals("请输入家长密码", confirm(dialog, ""));
        assertTrue(dialog.isShowing());
        assertEquals("密码错误", confirm(dialog, "9999"));
        assertFalse(dialog.isShowing());
        // A wrong password starts nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A new dialog is taken, since the wrong entry closed the previous one.
        Screens.click(main, R.id.rl_back_system);
        confirm(ShadowDialog.getLatestDialog(), "1234");
        Intent desktop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The right password starts the launcher's activity, checked by its class name.
        assertEquals("com.android.launcher3.Launcher", desktop.getComponent().getClassName());
    }

    @Test
    public void sharingTheAppGivesATeacherPointsOnceADay() throws Exception {
        Screens.backend();
        Screens.signIn("1");
        ActivityController<MainAct> tab = Screens.myTab();
        MainAct main = tab.get();
        TextView score = main.findViewById(R.id.tv_my_score);
        // A new teacher starts at a score of 0.
        assertEquals("0", score.getText());

        Screens.click(main, R.id.rl_my_shareapp);
        Screens.settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing a share target closes the sheet.
        share.findViewById(R.id.tv_share_qq).performClick();
        assertFalse(share.isShowing());
        tab.pause().resume();
        Screens.settle();
        // After the resume, the first share shows as 5 points.
        assertEquals("5", score.getText());

        Screens.click(main, R.id.rl_my_shareapp);
        Screens.settle();
        share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_wechat).performClick();
        assertFalse(share.isShowing());
        tab.pause().resume();
        Screens.settle();
        // A second share in the same run adds nothing, so the score stays at 5.
        assertEquals("5", score.getText());
    }
}
