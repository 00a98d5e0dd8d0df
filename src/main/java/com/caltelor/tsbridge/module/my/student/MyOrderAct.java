/*
 * Runs a membership purchase screen. It shows the user's membership state and three price tiers
 * fetched from the server, lets the user pick a tier, and for the first tier lets them step a
 * count that stops at 1 and 5. It then starts a payment through Alipay or WeChat. onResume reloads
 * user info and prices each time the screen returns. Selection state lives in viptype, ali_wx, the
 * count label and the price labels, and the pay methods read viptype and the count label to build
 * the order request. Alipay results come back through mhandler; WeChat results arrive through a
 * broadcast receiver registered in initActivity and unregistered in onDestroy.
 */
package com.caltelor.tsbridge.module.my.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.PayApi;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.pay.PayResult;
import com.caltelor.tsbridge.module.pay.entity.ResAliPay;
import com.caltelor.tsbridge.module.pay.entity.ResVipPrice;
import com.caltelor.tsbridge.module.pay.entity.ResWechatPay;
import com.caltelor.tsbridge.module.pay.entity.VipPrice;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llayout_vipintroduce)
    LinearLayout layoutVipIntroduce;
    @BindView(R.id.llayout_openvip)
    LinearLayout layoutOpenVip;
    @BindView(R.id.toopenvip)
    TextView toOpenVip;
    @BindView(R.id.vip_m_onefive)
    RelativeLayout vipOneFiveM;
    @BindView(R.id.vip_m_six)
    RelativeLayout vipSixM;
    @BindView(R.id.vip_m_year)
    RelativeLayout vipYear;
    @BindView(R.id.iv_vipm_reduce)
    ImageView ivVipMReduce;
    @BindView(R.id.tv_vip_month)
    TextView tvVipMonth;
    @BindView(R.id.iv_vipm_add)
    ImageView ivVipMAdd;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.tv_vip_expire)
    TextView tvVipExpire;

    @BindView(R.id.one_m_price)
    TextView oneMPrice;
    @BindView(R.id.six_m_price)
    TextView sixMPrice;
    @BindView(R.id.year_price)
    TextView yearPrice;
    /**
     * tvTotalPrice never computes a value of its own: tier clicks, count steps and
     * setDefaultMemberType each copy the text of one of the three tier price labels into it.
     */
    @BindView(R.id.tvtotal_price)
    TextView tvTotalPrice;

    /**
     * 接口获取
     */
    @BindView(R.id.vip_one_m)
    TextView tvTimeOne;
    @BindView(R.id.vip_six_m)
    TextView tvTimeSix;
    @BindView(R.id.vip_year_m)
    TextView tvTimeYear;
    /**
     * Count for the first tier. It is reloaded from the tvVipMonth label before each step, and
     * setDefaultPrice multiplies the first price by it. It starts at 1, so the first price shows
     * unmultiplied until the user steps the count.
     */
    private int monthNub = 1;

    @BindView(R.id.now_pay)
    Button nowPayBtn;
    @BindView(R.id.radioGroup)
    RadioGroup group;

    /**
     * Assigned only when a WeChat order request succeeds; it stays null until then.
     */
    private IWXAPI api;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Replaced wholesale by the server's list. setDefaultPrice reads it only when it holds exactly
     * three entries, using indexes 0, 1 and 2 for the three tiers; the count buttons need only
     * index 0.
     */
    private ArrayList<VipPrice> price_list = new ArrayList<>();
    private String viptype = "101";//101,一个月，103，半年,104,一年

    /**
     * Starts at Alipay. Only the radio listener changes it, and the pay button reads it.
     */
    private int ali_wx = 1;//1支付宝，2微信


    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The receiver for WeChat results is registered here and unregistered in onDestroy, so it
        // listens for the whole life of the activity, including while the activity is in the
        // background.
        IntentFilter filter = new IntentFilter("android.intent.action.WXPAY");
        registerReceiver(mReceiver, filter);

        tvTitle.setText("会员中心");
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // isPressed is true only while the user is touching the button, so a check set
                // from code rather than by a tap leaves ali_wx unchanged.
                if (group.findViewById(checkedId).isPressed()) {
                    // Any other checked id leaves ali_wx as it was.
                    switch (checkedId) {
                        case R.id.alipay_radio://支付宝
                            ali_wx = 1;
                            break;
                        case R.id.wxpay_radio://微信
                            ali_wx = 2;
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_my_order;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar URL comes from the user held in UserManager before getUserInfo replaces it,
        // so a changed picture shows on the next resume.
        Glide.with(this).load(UserManager.getUser().picurl).bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1)).into(ivUserAvatar);
        getUserInfo();
        getPrice();
    }

    /**
     * 获取价格列表
     */
    private void getPrice() {
        PayApi patApi = Http.getInstance().create(PayApi.class);
        Call call = patApi.getPrice(Http.getBasicParam());
        request(call, new Callback<ResVipPrice>() {
            @Override
            public void onResponse(Call<ResVipPrice> call, Response<ResVipPrice> response) {
                ResVipPrice res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (price_list != null) price_list.clear();
                        price_list = res.data;

                        // Labels are filled only when exactly three tiers arrive. With any other
                        // count the previous text stays on screen, although the count buttons
                        // still use the new first price.
                        if (price_list.size() == 3) setDefaultPrice();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResVipPrice> call, Throwable t) {
            }
        }, null);
    }

    /**
     * 显示默认价格
     */
    private void setDefaultPrice() {
        tvTimeOne.setText(price_list.get(0).name);
        tvTimeSix.setText(price_list.get(1).name);
        tvTimeYear.setText(price_list.get(2).name);

        // Only the first tier is scaled by the count: with monthNub 2 and a first price of "30",
        // the label shows "60". The other two labels show the server's text unchanged. StringToInt
        // accepts only a plain whole number, so a price such as "19.9" throws
        // NumberFormatException.
        oneMPrice.setText(monthNub * StringToInt(price_list.get(0).price) + "");
        sixMPrice.setText(price_list.get(1).price);
        yearPrice.setText(price_list.get(2).price);

    }

    private void getUserInfo() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        Call loginCall = userApi.getuserinfo(params);
        setIs1Request(false);
        request(loginCall, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (res.userinfo != null) {
                            // The fresh user replaces the one held by UserManager, and the next
                            // onResume reads that user for the avatar URL.
                            UserManager.setUser(res.userinfo);
                            // A non-null uservip object is treated as membership. The expiry
                            // string goes through DateToString, so it must be at least ten
                            // characters long.
                            if (res.userinfo.uservip != null) {//是会员
                                ivVipIcon.setVisibility(View.VISIBLE);
                                tvVipExpire.setText("有效期至" + DateToString(res.userinfo.uservip.expire));
                                toOpenVip.setText("立即续费");
                            } else {
                                ivVipIcon.setVisibility(View.GONE);
                                tvVipExpire.setText("您尚未开通会员");
                                toOpenVip.setText("立即开通");
                            }

                            // An empty or null name falls back to the mobile number.
                            if (TextUtils.isEmpty(res.userinfo.name)) {
                                tvUserName.setText(res.userinfo.mobile);
                            } else {
                                tvUserName.setText(res.userinfo.name);
                            }
                        }
                    } else {
                        // A non-200 code passes the server's msg to t; a null body or a failed
                        // call produces nothing.
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
            }
        }, null);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_back, R.id.toopenvip, R.id.vip_m_onefive, R.id.vip_m_six, R.id.vip_m_year,
            R.id.iv_vipm_reduce, R.id.iv_vipm_add, R.id.now_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back has two levels: from the purchase panel it returns to the introduction
                // panel, otherwise it leaves the screen. onKeyDown applies the same rule to the
                // hardware key.
                if (layoutOpenVip.getVisibility() == View.VISIBLE) {
                    layoutOpenVip.setVisibility(View.GONE);
                    layoutVipIntroduce.setVisibility(View.VISIBLE);
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.toopenvip://立即开通
                layoutVipIntroduce.setVisibility(View.GONE);
                layoutOpenVip.setVisibility(View.VISIBLE);
                // Each time the panel opens, the selection resets to the first tier, and the
                // current first-tier label, which already includes the count, is copied into the
                // total.
                setDefaultMemberType();
                break;
            case R.id.vip_m_onefive://一个月
                // The selected tier is the one disabled, so tapping it again fires no click. The
                // count buttons are clickable only while the first tier is selected.
                vipOneFiveM.setEnabled(false);
                vipSixM.setEnabled(true);
                vipYear.setEnabled(true);
                ivVipMReduce.setClickable(true);
                ivVipMAdd.setClickable(true);
                viptype = "101";
                tvTotalPrice.setText(oneMPrice.getText().toString());
                break;
            case R.id.vip_m_six://六个月
                vipOneFiveM.setEnabled(true);
                vipSixM.setEnabled(false);
                vipYear.setEnabled(true);
                ivVipMReduce.setClickable(false);
                ivVipMAdd.setClickable(false);
                viptype = "103";
                tvTotalPrice.setText(sixMPrice.getText().toString());
                break;
            case R.id.vip_m_year://一年
                vipOneFiveM.setEnabled(true);
                vipSixM.setEnabled(true);
                vipYear.setEnabled(false);
                ivVipMReduce.setClickable(false);
                ivVipMAdd.setClickable(false);
                tvTotalPrice.setText(yearPrice.getText().toString());
                viptype = "104";
                break;
            case R.id.iv_vipm_reduce://减--
                // The count is read from the label, not from monthNub. For example, "2" becomes
                // "1" and the price becomes 1 × the first-tier price. Nothing happens at 1, nor
                // before a price has come.
                if (Integer.parseInt(tvVipMonth.getText().toString()) == 1 || price_list.isEmpty())
                    return;
                // monthNub is reloaded from the label before stepping, so the label holds the
                // authoritative count.
                monthNub = Integer.parseInt(tvVipMonth.getText().toString());
                monthNub--;
                tvVipMonth.setText(monthNub + "");
                // The first-tier label becomes count × first price, and the total copies it. For
                // example, stepping from "3" to "2" with a price of "25" gives "50".
                oneMPrice.setText(StringToInt(tvVipMonth.getText().toString()) * StringToInt(price_list.get(0).price) + "");
                tvTotalPrice.setText(oneMPrice.getText().toString());
                break;
            case R.id.iv_vipm_add://加++
                // Upper bound is 5. At "5", or before a price has come, the click does nothing.
                if (Integer.parseInt(tvVipMonth.getText().toString()) == 5 || price_list.isEmpty())
                    return;
                monthNub = Integer.parseInt(tvVipMonth.getText().toString());
                monthNub++;
                tvVipMonth.setText(monthNub + "");
                // Same computation as the minus case: stepping from "4" to "5" with a price of
                // "25" gives "125".
                oneMPrice.setText(StringToInt(tvVipMonth.getText().toString()) * StringToInt(price_list.get(0).price) + "");
                tvTotalPrice.setText(oneMPrice.getText().toString());
                break;
            case R.id.now_pay://立即支付
                // ali_wx is only ever assigned 1 or 2, so each tap takes one of these two
                // branches.
                if (ali_wx == 1) {
                    aliPay();
                } else if (ali_wx == 2) {
                    // A WeChat order is requested only when the app is installed and supports the
                    // API; otherwise the message goes to t.
                    if (isWXAppInstalledAndSupported()) {
                        wechatPay();
                    } else {
                        t("抱歉，您尚未安装微信");
                    }
                }
                break;
        }
    }


    /**
     * 微信支付
     */
    private void wechatPay() {
        PayApi payApi = Http.getInstance().create(PayApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("vips", viptype);
        // vips carries the selected tier. num is sent only for the first tier and is taken from
        // the count label's text.
        if (viptype.equals("101"))
            params.put("num", tvVipMonth.getText().toString());
        params.put("paytype", "wechat");
        params.put("os", "android");
        Call loginCall = payApi.getWechatInfo(params);
        setIs1Request(false);
        request(loginCall, new Callback<ResWechatPay>() {
            @Override
            public void onResponse(Call<ResWechatPay> call, Response<ResWechatPay> response) {
                ResWechatPay res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        // The API object is built only after the server has answered with code
                        // 200. The request fields are copied one to one from the response, with
                        // the timestamp turned into a string.
                        api = WXAPIFactory.createWXAPI(MyOrderAct.this, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");

                        // Any exception while filling in or sending the request, for example from
                        // a null data object, is caught and its message is passed to t.
                        try {
                            PayReq req = new PayReq();
                            req.appId = res.data.appid;
                            req.partnerId = res.data.partnerid;
                            req.nonceStr = res.data.noncestr;
                            req.timeStamp = res.data.timestamp + "";
                            req.packageValue = res.data.packageValue;
                            req.prepayId = res.data.prepayid;
                            req.sign = res.data.sign;
                            api.sendReq(req);
                        } catch (Exception e) {
                            t("异常" + e.getMessage());
                        }
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResWechatPay> call, Throwable t) {
            }
        }, null);

    }


    /**
     * 支付宝支付
     */
    private void aliPay() {
        PayApi payApi = Http.getInstance().create(PayApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("vips", viptype);
        // Same parameters as the WeChat order except paytype, so both orders carry the same tier
        // and count.
        if (viptype.equals("101"))
            params.put("num", tvVipMonth.getText().toString());
        params.put("paytype", "alipay");
        params.put("os", "android");
        Call loginCall = payApi.getAliPayInfo(params);
        setIs1Request(false);
        request(loginCall, new Callback<ResAliPay>() {
            @Override
            public void onResponse(Call<ResAliPay> call, Response<ResAliPay> response) {
                ResAliPay res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        // An empty data value skips the payment without any message; otherwise the
                        // order string goes to the Alipay SDK.
                        if (!TextUtils.isEmpty(res.data))
                            ToAliPay(res.data.toString());
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResAliPay> call, Throwable t) {
            }
        }, null);

    }


    /**
     * Calls PayTask.payV2 on a new thread and posts the result map to mhandler with what set to
     * SDK_PAY_FLAG. The result is then handled on the handler's thread rather than the worker
     * thread.
     */
    private void ToAliPay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyOrderAct.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                System.out.println("---->>>==>>>" + result.toString());
                mhandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }


    /**
     * Created as a field initializer, so the handler is tied to the looper of the thread that
     * constructs the activity, and its messages run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus decides the message: "9000" and "6001" each get their own
                    // message, and any other status, including null, falls to the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        t("支付成功");
                    } else if (TextUtils.equals(resultStatus, "6001")) {// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        t("已取消支付");
                    } else {// 其他值就可以判断为支付失败
                        t("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付结果广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing PAYCODE extra defaults to 1, which matches no case, so nothing is shown;
            // only 0, -1 and -2 produce a message.
            int errCode = intent.getIntExtra("PAYCODE", 1);
            switch (errCode) {
                case 0:
                    t("支付成功");
                    break;

                case -1:
                    t("支付失败");
                    break;

                case -2:
                    t("已取消支付");
                    break;
            }
        }
    };

    /**
     * 设置默认会员为1个月
     */
    private void setDefaultMemberType() {
        // Sets the same state as tapping the first tier in onClick, so the two must be changed
        // together.
        vipOneFiveM.setEnabled(false);
        vipSixM.setEnabled(true);
        vipYear.setEnabled(true);
        ivVipMReduce.setClickable(true);
        ivVipMAdd.setClickable(true);
        viptype = "101";
        tvTotalPrice.setText(oneMPrice.getText().toString());
    }


    /**
     * 其他页面跳过来
     *
     * @param act
     */
    public static void intent(final Activity act) {
        // Starts this screen from the given activity with no extras; nothing in the screen reads
        // intent data.
        Intent intent = new Intent();
        intent.setClass(act, MyOrderAct.class);
        act.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped here, so the back key only closes the panel and the activity stays
            // open.
            if (layoutOpenVip.getVisibility() == View.VISIBLE) {
                layoutOpenVip.setVisibility(View.GONE);
                layoutVipIntroduce.setVisibility(View.VISIBLE);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * String to int
     *
     * @param value
     * @return
     */
    private static int StringToInt(String value) {
        // Throws NumberFormatException for any text that is not a plain integer, including empty
        // text.
        return Integer.parseInt(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call must match the single registration made in initActivity.
        unregisterReceiver(mReceiver);
    }

    /**
     * 判断是否安装微信
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {

        // A new API object is built for each check. The method returns true only when WeChat is
        // installed and also reports support for the API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();

        if (sIsWXAppInstalledAndSupported) {
            return true;
        }
        return false;
    }

    /**
     * 时间格式转换日期格式
     *
     * @param date
     * @return
     */
    public static String DateToString(String date) {
        // Reads characters 0–3, 5–6 and 8–9 as year, month and day, skipping the separators and
        // ignoring anything from index 10 on. A string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        String m_date = date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
        return m_date;
    }


}
