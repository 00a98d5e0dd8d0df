/*
 * Signs in a teacher, opens TMyOrderAct from the My tab and checks its VIP state, which may or may
 * not be active after sign-up. It then redeems an invite code on ActivateCodeAct and checks, after
 * the order screen resumes, that it shows the expiry date from the success toast.
 */
package com.caltelor.tsbridge.module.my.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J36: the teacher's VIP centre, before and after a code adds VIP days. */
@RunWith(RobolectricTestRunner.class)
public class VipTeacherOrderTest {

    @Test
    public void teacherSeesTheVipStateAndItsRenewal() throws Exception {
        Screens.backend();
        // Parses the signed-in account from index 7 on as a number; it is used only to choose the
        // invite code below.
        int account = Integer.parseInt(Screens.signIn("1").substring(7));
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        Screens.click(main, R.id.rb_my);
        Screens.click(main, R.id.rl_my_vip);
        // The order screen is built from the intent the click started and kept as a controller so
        // it can be paused and resumed.
        ActivityController<TMyOrderAct> screen = Robolectric.buildActivity(TMyOrderAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TMyOrderAct order = screen.get();
        Screens.settle();
        TextView expire = order.findViewById(R.id.tv_vip_expire);
        // the registration code may or may not have given VIP days
        boolean vip = expire.getText().toString().startsWith("有效期至");
        assertTrue(vip || expire.getText().toString().equals("您尚未开通会员"));
        assertEquals(vip ? View.VISIBLE : View.GONE, order.findViewById(R.id.iv_vip_icon).getVisibility());
        assertEquals("会员中心", ((TextView) order.findViewById(R.id.tv_title)).getText());

        // Paused while the code is redeemed, so resuming it later reloads the VIP state.
        screen.pause();
        Screens.click(main, R.id.rl_activate);
        ActivateCodeAct act = Screens.next(ActivateCodeAct.class);
        ((EditText) act.findViewById(R.id.et_activatecode)).setText(Screens.inviteCode(account % 16 == 15 ? 14 : 15));
        Screens.click(act, R.id.tv_next);
        Screens.settle();
        String done = ShadowToast.getTextOfLatestToast();
        assertTrue(done, done.startsWith("激活成功，会员有效期至"));

        screen.resume();
        Screens.settle();
        // The toast ends with the 10-character date, which DateToString turns into the form the
        // screen shows.
        assertEquals("有效期至" + TMyOrderAct.DateToString(done.substring(done.length() - 10)), expire.getText());
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_vip_icon).getVisibility());
    }
}
