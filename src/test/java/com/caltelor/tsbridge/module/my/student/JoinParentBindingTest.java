/*
 * Binds a parent to a student through the user API. It then checks from the student's My tab that
 * the binding screen shows the parent, and that unbinding clears the parent on the server.
 */
package com.caltelor.tsbridge.module.my.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class JoinParentBindingTest {

    @Before
    public void setUp() throws Exception {
        Screens.backend();
    }

    @Test
    public void studentSeesAndUnbindsTheParent() throws Exception {
        String parent = Screens.signIn("3");
        String parentUid = UserManager.getCurrentUid();
        // Signing in as the student makes it the current user, which is why the parent's uid is
        // kept beforehand for the binding call.
        String student = Screens.signIn("2");
        ActivityController<MainAct> main = Screens.myTab();
        Screens.click(main.get(), R.id.rl_my_binding);
        assertEquals("您尚未绑定家长账号", ShadowToast.getTextOfLatestToast());

        // the parent binds this student on his phone
        HashMap<String, Object> p = new HashMap<>();
        p.put("uid", parentUid);
        p.put("student", student);
        // The binding call is made directly with the parent's uid and the student string that
        // signIn returned, and it must answer code 200.
        assertEquals(200, Http.getInstance().create(UserApi.class).toBinding(p).execute().body().code);
        // Pausing and resuming MainAct lets the My tab pick up the new binding before the entry is
        // tapped again.
        main.pause().resume();
        Screens.settle();
        Screens.click(main.get(), R.id.rl_my_binding);
        SParentBindingAct binding = Screens.next(SParentBindingAct.class);
        // The binding screen shows the string signIn returned for the parent as the name.
        assertEquals(parent, ((TextView) binding.findViewById(R.id.tv_name)).getText().toString());
        Screens.click(binding, R.id.tv_unbinding);
        // Confirming the dialog unbinds: a toast appears, the screen finishes, and the server user
        // has no parent.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.settle();
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(binding.isFinishing());
        assertNull(Screens.serverUser().parent);
    }
}
