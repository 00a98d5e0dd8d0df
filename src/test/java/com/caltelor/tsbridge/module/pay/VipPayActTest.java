/*
 * Clicks PayAct's tv_right twice for a signed-in student. With WXAPIFactory.installed false the
 * click only logs one line under tag L and starts nothing; with it true the click leads to
 * WXPayEntryActivity carrying error code -2, so the payment stays unpaid.
 */
package com.caltelor.tsbridge.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The developer screen PayAct: the legacy WeChat pay demo, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipPayActTest {

    @After
    public void notInstalled() {
        // installed is a static flag, so it is reset after each test and does not carry over into
        // other tests.
        WXAPIFactory.installed = false;
    }

    @Test
    public void payAsksTheStandInThenWechatAnswersUnpaid() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        PayAct act = Robolectric.buildActivity(PayAct.class).setup().get();

        // Clearing the log first means only this click's lines are counted.
        ShadowLog.clear();
        Screens.click(act, R.id.tv_right);
        Screens.settle();
        assertEquals(1, ShadowLog.getLogsForTag("L").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WXAPIFactory.installed = true;
        Screens.click(act, R.id.tv_right);
        Screens.settle();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(-2, answer.getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
    }
}
