/*
 * Screen whose right title item starts a payment. It posts a request for payment info and then
 * sends a WeChat PayReq built from fixed fields through the SDK. The back button leaves through
 * onBackPressed. PayAct$$ViewBinder connects both clickable views to onClick, and intent starts
 * the screen from another activity.
 */
package com.caltelor.tsbridge.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.PayApi;
import com.caltelor.tsbridge.http.ResponseBase;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int getLayout() {
        // The layout resource is shared with a class-list screen; only the three title-bar views
        // are bound from it.
        return R.layout.activity_t_class_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                // pay uses nothing from requestPayInfo, and its PayReq is filled from constants.
                requestPayInfo();
                pay();
                break;
        }

    }


    private void requestPayInfo() {
        PayApi api = Http.getInstance().create(PayApi.class);

        // Fixed mobile, phonecode, type and password entries are added to the basic params before
        // getWechatInfo is called.
        HashMap<String, Object> params = Http.getBasicParam();

        params.put("mobile", "13800000000");
        params.put("phonecode", "1234");
        params.put("type", "1");
        params.put("password", "PASSWORD_PLACEHOLDER");

        Call registerCall = api.getWechatInfo(params);

        request(registerCall, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase resBase = response.body();
                // Only a non-null body is logged; nothing else reads the response, and onFailure
                // does nothing.
                if (resBase != null) {
                    L.i(resBase.toString());

                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    private void pay() {
        // The app id passed to createWXAPI is the same constant later set on req.appId.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        PayReq req = new PayReq();
        req.appId = "WECHAT_APP_ID_PLACEHOLDER";//你的微信appid
        req.partnerId = "WECHAT_PARTNER_ID_PLACEHOLDER";//商户号
        req.prepayId = "1101000000140415649af9fc314aa427";//预支付交易会话ID
        req.packageValue = "Sign=WXPay";//扩展字段,这里固定填写Sign=WXPay
        req.nonceStr = "1101000000140429eb40476f8896f4c9";//随机字符串
        req.timeStamp = "1398746574";//时间戳
        req.sign = "7FFECB600D7157C5AA49810D2D8F28BC2811827B";//签名

        // sendReq returns a boolean, and this code ignores it.
        wxapi.sendReq(req);
    }

    /**
     * Starts PayAct from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAct.class);
        activity.startActivity(intent);
    }
}
