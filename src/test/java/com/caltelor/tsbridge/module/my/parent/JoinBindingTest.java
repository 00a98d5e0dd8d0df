/*
 * Tests a parent binding and then unbinding a student through MyBindingAct, opened from the My
 * tab. setUp() prepares the backend before each test. The test creates a student account, signs in
 * as a parent, and checks each step both by its toast and by the parent's server-side record from
 * Screens.serverUser().
 */
package com.caltelor.tsbridge.module.my.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinBindingTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
    }

    @Test
    public void parentBindsAndUnbindsAStudent() throws Exception {
        String student = Screens.newAccount("2");
        Screens.signIn("3");
        ActivityController<MainAct> main = Screens.myTab();
        Screens.click(main.get(), R.id.rl_my_binding);
        MyBindingAct binding = Screens.next(MyBindingAct.class);
        // With no student bound, the binding form is visible.
        assertEquals(View.VISIBLE, binding.findViewById(R.id.ll_parent_my_tobinding).getVisibility());

        // An empty number is refused at once, with no settle() needed for the toast.
        Screens.click(binding, R.id.tv_next);
        assertEquals("请输入学生账号", ShadowToast.getTextOfLatestToast());
        EditText number = binding.findViewById(R.id.et_s_number);
        // An unknown number is refused only after settle(), and the screen stays open.
        number.setText("13999999999");
        Screens.click(binding, R.id.tv_next);
        Screens.settle();
        assertEquals("该学生账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.isFinishing());
        // The student's mobile from newAccount is the number that binds.
        number.setText(student);
        Screens.click(binding, R.id.tv_next);
        Screens.settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(binding.isFinishing());
        // serverUser() returns the parent's record, whose student now has the mobile as its name.
        assertEquals(student, Screens.serverUser().student.name);

        // back on the tab, the bound student is shown and can be unbound
        main.pause().resume();
        // settle() after the resume lets the tab pick up the binding before the row is tapped
        // again.
        Screens.settle();
        Screens.click(main.get(), R.id.rl_my_binding);
        binding = Screens.next(MyBindingAct.class);
        // The screen now shows the bound student's account in place of the form.
        assertEquals(student, ((TextView) binding.findViewById(R.id.tv_student_account)).getText().toString());
        Screens.click(binding, R.id.tv_unbinding);
        // Confirming in the dialog unbinds, after which the parent's record on the server has no
        // student.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(binding.isFinishing());
        assertNull(Screens.serverUser().student);
    }
}
