/*
 * Registration screen: the user picks a role on a three-tab control (0 student, 1 teacher, 2
 * parent), then enters a phone number, an SMS code, a password and, depending on the role, an
 * activation code. The code button checks the phone number, asks the server to send a code, and
 * after a 200 reply runs a 60-second countdown that keeps the button disabled. Commit runs
 * checkRegist, which rebuilds the shared mParam map and stops at the first invalid field. Only
 * when it passes is a confirm dialog shown, and its confirm calls regist, which posts mParam and,
 * on success, stores the session and opens the next screen for that role.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.webview.BridgeWebView;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.utils.StringUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册
 */

public class RegistAct extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_hone)
    EditText etHone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd_visibility)
    ImageView ivPwdVisibility;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.linerlayout1)
    LinearLayout linearLayout;
    @BindView(R.id.et_invitecode)
    EditText etInviteCode;
    @BindView(R.id.need_getcode)
    TextView needGetCode;

    /**
     * true while the password is shown as plain text; toggled by the visibility icon.
     */
    boolean isShow = false;
    /**
     * null whenever no countdown is running; timerShutDown cancels it and resets it to null.
     */
    private MyCountDownTimer timer;

    /**
     * Built by checkRegist and read by regist, so regist is only meaningful after a successful
     * checkRegist.
     */
    HashMap<String, Object> mParam;
    /**
     * Both icons are prepared once in initActivity and swapped onto the activation-code field when
     * the role tab changes.
     */
    private Drawable cdkeyDrawable;
    private Drawable inviteDrawable;

    @Override
    protected void requestDone() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // setCompoundDrawables draws a drawable at its current bounds, so each icon's bounds are
        // set to its intrinsic size here; without bounds the icon would not appear.
        cdkeyDrawable = this.getResources().getDrawable(R.mipmap.icon_cdkeyreg);  //这里获取图片
        cdkeyDrawable.setBounds(0, 0, cdkeyDrawable.getIntrinsicWidth(), cdkeyDrawable.getIntrinsicHeight());
        inviteDrawable = this.getResources().getDrawable(R.mipmap.icon_invitecode);  //这里获取图片
        inviteDrawable.setBounds(0, 0, inviteDrawable.getIntrinsicWidth(), inviteDrawable.getIntrinsicHeight());
        tvTitle.setText("注册");
        tvRight.setText("已有账号");
        String[] tabStrings = new String[]{"我是学生", "我是教师", "我是家长"};
        tl1.setTabData(tabStrings);
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("onTabSelect->" + position);
                // Clears the password and activation code on every tab switch, so a value typed
                // for one role is not submitted for another.
                etPwd.setText("");
                etInviteCode.setText("");
                // Tab 2 hides the activation-code row completely. Tab 0 shows it as optional, and
                // tab 1 shows it as required and also shows the needGetCode view.
                if (position == 2) {
                    linearLayout.setVisibility(View.GONE);
                    needGetCode.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        etInviteCode.setCompoundDrawables(cdkeyDrawable, null, null, null);
                        etInviteCode.setHint("激活码（非必填）");
                        needGetCode.setVisibility(View.GONE);
                    } else if (position == 1) {
                        etInviteCode.setCompoundDrawables(inviteDrawable, null, null, null);
                        etInviteCode.setHint("激活码（必填）");
                        needGetCode.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("onTabReselect->" + position);
            }
        });
        // Only the phone field is watched; afterTextChanged uses it to show or hide the clear
        // icon.
        etHone.addTextChangedListener(this);
    }

    /**
     * Starts this screen from any activity without extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RegistAct.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_code, R.id.iv_pwd_visibility,
            R.id.tv_commit, R.id.iv_clear, R.id.tv_agree, R.id.tv_hot_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                etHone.setText("");
                break;
            case R.id.tv_right://已有账号
                super.onBackPressed();
                break;
            case R.id.iv_pwd_visibility:
                // Switches between masked and plain password display and swaps the icon so it
                // matches the new state.
                if (isShow) {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdVisibility.setImageResource(R.mipmap.icon_invisible);
                    isShow = false;
                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdVisibility.setImageResource(R.mipmap.icon_pesswordvisible);
                    isShow = true;
                }
                // Moves the cursor to the end of the password so the user keeps typing after the
                // display mode changes.
                Selection.setSelection(etPwd.getText(), etPwd.getText().length());
                break;
            case R.id.tv_agree:
                BridgeWebView.intent(this, "注册协议", "http://www.bridge-app.example/user/user/registeredprotocol");
                break;
            // The button is disabled once the request is sent. Both request callbacks enable it
            // again, and a started countdown then disables it on each tick until it finishes.
            case R.id.tv_code:
                String hone = etHone.getText().toString().trim();
                if (StringUtils.checkPhone(hone)) {
                    requestCode();
                    tvCode.setClickable(false);
                } else {
                    t("请输入正确的手机号");
                }
                break;
            case R.id.tv_commit://提交
                // The role confirmation dialog appears only after every field check passes. Its
                // title names the role from getUserStatus, and only its confirm button sends the
                // registration.
                if (checkRegist()) {
                    AlertCommonDialog dialog = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                        @Override
                        public void confirm() {
                            regist();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.setNo("取消");
                    dialog.setYes("确定");
                    dialog.setTitle("用户身份一旦注册无法修改 ,\r\n您确定要注册成为“" + getUserStatus(tl1.getCurrentTab()) + "”吗 ?");
                    dialog.showTwo();
                }
                break;
            case R.id.tv_hot_service:
                doCall();
                break;
        }
    }

    private boolean checkRegist() {
        // A fresh base map is taken on each attempt, so keys from an earlier failed or edited
        // attempt never carry over.
        mParam = Http.getBasicParam();
        String hone = etHone.getText().toString().trim();//1
        if (TextUtils.isEmpty(hone)) {
            t("请输入手机号");
            return false;
        }
        if (!StringUtils.checkPhone(hone)) {
            t("请输入正确的手机号");
            return false;
        }
        mParam.put("mobile", hone);
        String code = etCode.getText().toString().trim();//2
        if (TextUtils.isEmpty(code)) {
            t("请输入验证码");
            return false;
        }
        mParam.put("phonecode", code);
        String pwd = etPwd.getText().toString().trim();//3
        if (TextUtils.isEmpty(pwd)) {
            t("请输入密码");
            return false;
        }
        // Length is counted after trimming; 6 and 18 characters are both accepted, 5 or 19 are
        // rejected.
        if (pwd.length() < 6 || pwd.length() > 18) {
            t("请输入6-18位的密码");
            return false;
        }
        mParam.put("password", pwd);
        if (!agree.isChecked()) {
            t("请先阅读《示例应用用户服务协议》");
            return false;
        }
        // Maps tab to role type: tab 0 gives "2", tab 1 gives "1" (2 minus the tab index, as
        // strings), and tab 2 gives the integer 3.
        if (tl1.getCurrentTab() == 2) {
            mParam.put("type", 3);
        } else {
            mParam.put("type", (2 - tl1.getCurrentTab()) + "");
        }//4
        mParam.put("channel", "86");//5
        String cdkey = etInviteCode.getText().toString().trim();//6
        // Parents skip the activation code entirely. Teachers must enter one, and students send it
        // only if they typed one, so an empty field adds no invitecode key.
        if (tl1.getCurrentTab() == 2) {

            return true;
        } else if (tl1.getCurrentTab() == 1 && TextUtils.isEmpty(cdkey)) {
            t("请输入激活码");
            return false;
        } else if (tl1.getCurrentTab() == 1 && !TextUtils.isEmpty(cdkey)) {
            mParam.put("invitecode", cdkey);
        } else if (tl1.getCurrentTab() == 0 && !TextUtils.isEmpty(cdkey)) {
            mParam.put("invitecode", cdkey);
        }
        return true;
    }

    /**
     * Posts the map prepared by checkRegist. A null body does nothing, and a non-200 code only
     * shows the server's message.
     */
    private void regist() {
        request(Http.getInstance().create(UserApi.class).regist(mParam), new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    if (body.code == 200) {
                        //注册成功
                        SP.get().putString("token", body.token);
                        // A username is stored only when status is 1; the token is stored for
                        // every 200 reply.
                        if (body.status == 1) {
                            SP.get().putString("username", "user" + body.uid);
                        }
                        User user = new User();
                        user.uid = body.uid + "";
                        // Uses the same tab-to-type mapping as checkRegist, but stores every value
                        // as a string, so tab 2 becomes "3".
                        if (tl1.getCurrentTab() == 2) {
                            user.type = 3 + "";
                        } else
                            user.type = (2 - tl1.getCurrentTab()) + "";
                        UserManager.setUser(user);
                        L.i(user.toString());
                        switch (tl1.getCurrentTab()) {
                            case 0:
                                t("注册成功");
                                SChooseGradeAct.intent(RegistAct.this);
                                RegistAct.this.finish();
                                break;
                            case 1:
                                t("注册成功");
                                TChooseGradeAct.intent(RegistAct.this);
                                RegistAct.this.finish();
                                break;
                            case 2:
                                t("注册成功");
                                RegPBindingAct.intent(RegistAct.this);
                                RegistAct.this.finish();
                                break;
                        }
                        // finish() does not end this method, so the chat login still runs after
                        // the next screen has been started.
                        ChatManager.login("user" + body.uid, body.password);
                    } else
                        t(body.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Sends the phone number from the field with type "1". The phone number was already checked by
     * the caller.
     */
    private void requestCode() {
        setIs1Request(false);
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("mobile", etHone.getText().toString().trim());
        params.put("type", "1");
        request(userApi.sendMsg(params), new retrofit2.Callback<ResponseBase>() {

            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Any running countdown is cancelled first, so a second reply never leaves two
                // timers updating the button.
                timerShutDown();
                ResponseBase body = response.body();
                if (body != null) {
                    L.i(body.toString());
                }
                if (body != null && body.code == 200) {
                    // Counts down 60,000 ms in 1,000 ms steps. The label uses integer division, so
                    // 59,400 ms remaining shows as 59 seconds.
                    timer = new MyCountDownTimer(60000, 1000);
                    timer.start();
                    etCode.setFocusable(true);
                    etCode.requestFocus();
                }
                if (body != null) {
                    // The server's message is shown whether or not the code is 200.
                    t(body.msg);
                }
                tvCode.setClickable(true);
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                tvCode.setClickable(true);
            }
        }, "获取验证码");

    }

    /**
     * An inner class, so each tick writes straight to the activity's code button. While counting
     * it shows the seconds left in grey and stays disabled; at the end it is enabled again with a
     * retry label.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setTextColor(Color.parseColor("#999999"));
            tvCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
            tvCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvCode.setTextColor(Color.parseColor("#666666"));
            tvCode.setText("重新获取验证码");
            tvCode.setClickable(true);
        }
    }

    /**
     * Safe to call repeatedly. It runs before a new countdown starts and in onDestroy, so no tick
     * touches the views after the activity is gone.
     */
    private void timerShutDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerShutDown();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon while the phone field has any text and hides it again once the
        // field is empty.
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * Checks airplane mode, then the SIM, then whether any app can handle the call intent, and
     * stops with a message at the first failed check. Only after all three pass does a confirm
     * dialog appear, and only its positive button places the call.
     */
    private void doCall() {
        if (PhoneStatusUtils.isAirplaneMode()) {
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
        final String phoneNumber = "4000-123-456";
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (!PhoneStatusUtils.checkResponseIntent(intent)) {//无法拨打电话的时候进行提示
            t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).content("拨打:" + phoneNumber);
        builder.negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        builder.positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * Turns a tab index into the role name used in the confirm dialog; any index other than 0, 1
     * or 2 returns an empty string.
     */
    public String getUserStatus(int ut) {
        String name = "";
        switch (ut) {
            case 0:
                name = "学生";
                break;
            case 1:
                name = "教师";
                break;
            case 2:
                name = "家长";
                break;
        }
        return name;
    }
}
