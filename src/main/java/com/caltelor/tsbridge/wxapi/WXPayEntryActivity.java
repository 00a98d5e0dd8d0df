package com.caltelor.tsbridge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat starts it with the payment's errCode (0 paid, -1 failed, -2 cancelled) and it passes
 * the code on as broadcast android.intent.action.WXPAY, extra PAYCODE, which MyOrderAct listens for.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("android.intent.action.WXPAY");
        intent.putExtra("PAYCODE", getIntent().getIntExtra(WXAPIFactory.EXTRA_ERR_CODE, -1));
        sendBroadcast(intent);
        finish();
    }
}
