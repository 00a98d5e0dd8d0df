/*
 * Opens the student's VIP centre and pays for membership through both payment SDKs. Each payment's
 * outcome is set through static fields on PayTask and WXAPIFactory beforehand, and these fields
 * are reset after each test. Prices come from the backend, and the month counter and total follow
 * them. WeChat's answer returns through WXPayEntryActivity rather than directly to the order
 * screen.
 */
package com.caltelor.tsbridge.module.my.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J35: the student's VIP centre, its prices and both ways to pay. */
@RunWith(RobolectricTestRunner.class)
public class VipOrderTest {

    /**
     * Opened fresh from the My tab before each test. Some tests replace it with a screen built
     * directly.
     */
    private MyOrderAct order;

    @Before
    public void openFromMyTab() throws Exception {
        Screens.backend();
        Screens.signIn("2");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        Screens.settle();
        Screens.click(main, R.id.rb_my);
        Screens.click(main, R.id.rl_my_vip);
        order = Screens.next(MyOrderAct.class);
        Screens.settle();
    }

    /**
     * The payment flags are static, so they are cleared to keep one test's outcome out of the
     * next.
     */
    @After
    public void unpaid() {
        PayTask.paid = false;
        PayTask.resultStatus = null;
        WXAPIFactory.installed = false;
        WXAPIFactory.paid = false;
    }

    private String text(int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    /** Taps now_pay and waits for the toast the payment ends with. */
    private String pay() throws Exception {
        // Clearing the toasts first lets null mean no answer yet. The result arrives
        // asynchronously, so polling waits up to 100 rounds of a 20 ms sleep plus a short idle,
        // and the method may return null.
        ShadowToast.reset();
        Screens.click(order, R.id.now_pay);
        Screens.settle();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            Screens.idle(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheStateAndTiersThenAlipayAnswersCancelledPaidOrFailed() throws Exception {
        assertEquals("您尚未开通会员", text(R.id.tv_vip_expire));
        assertEquals("立即开通", text(R.id.toopenvip));
        assertEquals("1个月", text(R.id.vip_one_m));
        assertEquals("168", text(R.id.six_m_price));
        assertEquals("298", text(R.id.year_price));

        Screens.click(order, R.id.toopenvip);
        assertEquals(View.VISIBLE, order.findViewById(R.id.llayout_openvip).getVisibility());
        // The counter starts at 1 month and two taps make 3; at 30 per month the total is 90.
        Screens.click(order, R.id.iv_vipm_add);
        Screens.click(order, R.id.iv_vipm_add);
        assertEquals("90", text(R.id.tvtotal_price));

        // Alipay's answer follows the flags: unpaid reads as cancelled, paid as success, and
        // result status 4000 as failed.
        assertEquals("已取消支付", pay());
        PayTask.paid = true;
        assertEquals("支付成功", pay());
        PayTask.resultStatus = "4000";
        assertEquals("支付失败", pay());

        // no order is ever confirmed by the stand-in, so the state stays as it was
        order.finish();
        order = Robolectric.buildActivity(MyOrderAct.class).setup().get();
        Screens.settle();
        assertEquals("您尚未开通会员", text(R.id.tv_vip_expire));
    }

    @Test
    public void wechatNeedsTheAppThenItsAnswerArrivesAsBroadcast() throws Exception {
        Screens.click(order, R.id.toopenvip);
        // Choosing the yearly tier sets the total to its listed price of 298.
        Screens.click(order, R.id.vip_m_year);
        assertEquals("298", text(R.id.tvtotal_price));
        View wechat = order.findViewById(R.id.wxpay_radio);
        wechat.setPressed(true);
        Screens.click(order, R.id.wxpay_radio);

        assertEquals("抱歉，您尚未安装微信", pay());

        // With WeChat reported as installed, paying starts WXPayEntryActivity, which reports a
        // cancel when nothing was paid.
        WXAPIFactory.installed = true;
        ShadowToast.reset();
        Screens.click(order, R.id.now_pay);
        Screens.settle();
        Screens.next(WXPayEntryActivity.class);
        Screens.idle(10);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.paid = true;
        Screens.click(order, R.id.now_pay);
        Screens.settle();
        // The intent started for a paid order is replayed into a new WXPayEntryActivity, whose
        // answer reaches the order screen as a toast.
        Intent answer = org.robolectric.Shadows.shadowOf(order).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Screens.idle(10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // WeChat reports a failed payment with errCode -1
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(answer).putExtra(WXAPIFactory.EXTRA_ERR_CODE, -1)).setup();
        Screens.idle(10);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthsWaitForThePricesBeforeTheyChange() throws Exception {
        // Offline at start-up, the prices never load, so the counter stays at 1. After a resume
        // reloads them, one tap makes 2 months at 60.
        Backend.offline(true);
        ActivityController<MyOrderAct> screen = Robolectric.buildActivity(MyOrderAct.class).setup();
        Screens.settle();
        Backend.offline(false);
        order = screen.get();
        Screens.click(order, R.id.toopenvip);
        Screens.click(order, R.id.iv_vipm_add);
        Screens.click(order, R.id.iv_vipm_reduce);
        assertEquals("1", text(R.id.tv_vip_month));
        screen.pause().resume();
        Screens.settle();
        Screens.click(order, R.id.iv_vipm_add);
        assertEquals("60", text(R.id.tvtotal_price));
    }

    @Test
    public void backLeavesThePurchasePanelFirst() {
        Screens.click(order, R.id.toopenvip);
        // The first back closes the purchase panel and shows the introduction again; only a second
        // back finishes the screen.
        Screens.click(order, R.id.iv_back);
        assertEquals(View.VISIBLE, order.findViewById(R.id.llayout_vipintroduce).getVisibility());
        assertEquals(false, order.isFinishing());
        Screens.click(order, R.id.iv_back);
        assertEquals(true, order.isFinishing());
    }
}
