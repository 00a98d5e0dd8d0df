/*
 * Runs a password recovery screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. Clicks arrive through onClick, which dispatches to the
 * code request, the reset request, password visibility, clearing the password, going back, or a
 * hotline call. The code button stays locked while a code request or a 60-second MyCountDownTimer
 * is running. The timer is shared state that is cancelled before each new countdown and in
 * onDestroy. The screen also closes itself when a ResetPwdEvent arrives over EventBus; it
 * registers in initActivity and unregisters in onDestroy.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.module.login.event.ResetPwdEvent;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.caltelor.tsbridge.utils.StringUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForPwdAct extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hone)
    EditText tvHone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_next)
    TextView tvNext;

    HashMap<String, Object> param;
    @BindView(R.id.tv_pwd)
    EditText tvPwd;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    private boolean isShow;
    private MyCountDownTimer timer;

    /**
     * Stores the phone number under the key "phone", the same key initActivity reads from its
     * bundle to prefill the number field.
     */
    public static void intent(Activity act, String phone){
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(act, ForPwdAct.class);
        act.startActivity(intent);
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_for_pwd;
    }

    @Override
    protected void initActivity(Bundle bundle) {
        // This registration pairs with the unregister in onDestroy; without it onEvent never
        // receives ResetPwdEvent.
        EventBus.getDefault().register(this);
        tvTitle.setText("找回密码");
        // An empty or missing phone leaves the field blank. A present one is prefilled, with the
        // cursor moved after its last digit so typing continues at the end.
        String phone = bundle.getString("phone");
        if(!TextUtils.isEmpty(phone)){
            tvHone.setText(phone);
            Selection.setSelection(tvHone.getText(),tvHone.getText().length());
        }
        // Only the new-password field is watched, and only to show the clear icon while it holds
        // text.
        tvPwd.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, typing one character shows ivClear, while deleting the last character, or
        // tapping ivClear (which sets empty text), hides it again.
        if(s.length()>0){
            ivClear.setVisibility(View.VISIBLE);

        }else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_next, R.id.tv_code,R.id.iv_back,R.id.iv_clear,R.id.iv_pwd_visible,R.id.tv_hot_service})
    public void onClick(View view){
        // Every id listed in @OnClick lands here, so any new clickable id needs both an entry in
        // that list and a case in this switch.
        switch (view.getId()){
            case R.id.tv_next:
               findPsd();
                break;
            case R.id.tv_code:
                //获取验证码

                if(checkPhone()){
                    requestCode();
                    // The code button stays unclickable until MyCountDownTimer.onFinish re-enables
                    // it, or a failed request does.
                    tvCode.setClickable(false);
                }
                break;
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                tvPwd.setText("");
                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.tv_hot_service:
                doCall();
                break;


        }
    }

    /**
     * isShow starts false, so the first tap reveals the password and shows the visible icon, and
     * each later tap flips both back. The cursor is then put after the last character.
     */
    private void changePwdVisible() {
        if (isShow){
            tvPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        }else {
            tvPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        Selection.setSelection(tvPwd.getText(),tvPwd.getText().length());
    }

    /**
     * 找回密码请求
     *
     */
    private void findPsd() {
        String phone = tvHone.getText().toString();
        String code = etCode.getText().toString();
        String password = tvPwd.getText().toString();
        // Checks run in order and stop at the first failure: empty phone, a phone rejected by
        // StringUtils.checkPhone, empty code, empty password, then length.
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
            return;
        }
        if (!StringUtils.checkPhone(phone)){
            t("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            t("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            t("请输入新密码");
            return;
        }
        // Accepts 6 to 18 characters inclusive: 5 characters are rejected, 6 and 18 pass, and 19
        // is rejected.
        if((password.length()<6 )||password.length()>18){
            t("请输入6-18位的新密码");
            return;
        }
        UserApi api = Http.getInstance().create(UserApi.class);
        // mobile, phonecode and password are added on top of whatever Http.getBasicParam returns.
        HashMap<String, Object> param= Http.getBasicParam();
        param.put("mobile",phone);
        param.put("phonecode",code);
        param.put("password",password);
        request(api.getpassword(param),new Callback<ResponseBase>(){
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase result=response.body();
                // Only a body with code 200 closes the screen. Any other code passes the server's
                // msg to t, and a null body does nothing.
                if(result!=null){
                    L.i(result.toString());
                    if(result.code==200){
                        t("新密码设置成功，请重新登录");
                        finish();
                    }else{
                        t(result.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        },null);
    }


    /**
     * 获取验证码
     */
    private void requestCode(){
        setIs1Request(false);
        //获取验证码
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param= Http.getBasicParam();
        param.put("mobile",tvHone.getText().toString().trim());
        param.put("type","3");
        request(api.sendMsg(param),new Callback<ResponseBase>(){
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Any response, even one with a null body, starts a fresh 60-second countdown in
                // one-second steps. An older timer is cancelled first, so two timers never update
                // tvCode together.
                timerShutDown();
                timer = new MyCountDownTimer(60000,1000);
                timer.start();

                ResponseBase result=response.body();
                if(result!=null){
                    L.i(result.toString());
                    t(result.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                // no answer, so no countdown: the button takes a tap again
                tvCode.setClickable(true);
            }
        },"获取验证码");
    }

    /**
     * Trims the phone before checking it and returns true only when the number is non-empty and
     * passes StringUtils.checkPhone. On success it also puts the number into the param field.
     */
    private boolean checkPhone() {
        param = new HashMap<String, Object>();
        String phone = tvHone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
            return false;
        }
        if (!StringUtils.checkPhone(phone)){
            t("请输入正确的手机号");
            return false;
        }
        param.put("mobile", phone);
        return true;

    }

    /**
     * Drives the code button's label while the button is locked. Each tick shows the remaining
     * seconds in grey; at the end the label prompts for a new code in a darker colour and the
     * button becomes clickable again.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setTextColor(Color.parseColor("#999999"));
            // The seconds come from integer division, so 42,700 ms left shows 42.
            tvCode.setText("还剩" + millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            tvCode.setTextColor(Color.parseColor("#666666"));
            tvCode.setText("重新获取验证码");
            tvCode.setClickable(true);

        }
    }

    /**
     * Cancelling and then nulling the timer means a second call does nothing, so requestCode and
     * onDestroy can both call it.
     */
    private void timerShutDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in initActivity, and cancelling the timer stops
        // onTick from writing to tvCode after the screen is gone.
        EventBus.getDefault().unregister(this);
        timerShutDown();
    }
    /**
     * MAIN thread mode delivers the event on the UI thread, where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetPwdEvent event){
        finish();
    }


    /**
     * Checks run in order: airplane mode, then SIM state, then whether any activity can handle the
     * call intent. Each failure shows a message and stops, and a confirm dialog appears only after
     * all three pass.
     */
    private void doCall() {
        if (PhoneStatusUtils.isAirplaneMode()) {
            // autoDismiss(false) keeps these dialogs open after a button press, so each callback
            // dismisses its own dialog.
            new MaterialDialog.Builder(this)
                    .content(R.string.closeAirmodel)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .show();
            return;
        }
        if (PhoneStatusUtils.isSimMode()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.check_sim)
                    .negativeText(R.string.confirm)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .show();
            return;
        }
        // ACTION_CALL dials at once instead of opening the dialer, so the intent is only started
        // from the positive button of the confirm dialog below.
        final Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" +"4000-000-000"));
        // 检测设备对这个intent有无响应（eg:模拟器）
        if (!PhoneStatusUtils.checkResponseIntent(intent)) {
            t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
            return;
        }
        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(this)
                .content("拨打:" + "4000-000-000");

        dialog.negativeText("取消");
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialog.positiveText("确定");
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.build().show();
    }
}
