/*
 * Redeems activation codes from the My tab. An empty code and an unknown code each leave the
 * screen open with a toast, while a code from Screens.inviteCode closes it. The VIP centre then
 * shows the expiry date the success toast ended with.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J37: redeeming an activation code from the My tab (WebPagesTest opens it from the web bridge). */
@RunWith(RobolectricTestRunner.class)
public class VipActivateCodeTest {

    /**
     * Returns the latest toast, since that toast is how each attempt reports its outcome.
     */
    private static String redeem(ActivateCodeAct act, String code) throws Exception {
        ((EditText) act.findViewById(R.id.et_activatecode)).setText(code);
        Screens.click(act, R.id.tv_next);
        Screens.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void studentRedeemsACodeAndTheVipCentreShowsTheNewExpiry() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        // MainAct is built directly and switched to the My tab with rb_my.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        Screens.click(main, R.id.rb_my);
        Screens.click(main, R.id.rl_activate);
        ActivateCodeAct act = Screens.next(ActivateCodeAct.class);

        assertEquals("请输入激活码", redeem(act, ""));
        assertEquals("激活码无效或已被使用", redeem(act, "XXXX-0000"));
        assertFalse(act.isFinishing());

        String done = redeem(act, Screens.inviteCode(12));
        assertTrue(done, done.startsWith("激活成功，会员有效期至"));
        assertTrue(act.isFinishing());

        // The last ten characters of the success toast are taken as the expiry date, then
        // formatted by MyOrderAct.DateToString for comparison.
        String day = done.substring(done.length() - 10);
        Screens.click(main, R.id.rl_my_vip);
        MyOrderAct order = Screens.next(MyOrderAct.class);
        Screens.settle();
        assertEquals("有效期至" + MyOrderAct.DateToString(day), ((TextView) order.findViewById(R.id.tv_vip_expire)).getText());
        // A member sees the renew label and the VIP icon.
        assertEquals("立即续费", ((TextView) order.findViewById(R.id.toopenvip)).getText());
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_vip_icon).getVisibility());
    }
}
