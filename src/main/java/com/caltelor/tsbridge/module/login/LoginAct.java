/*
 * Runs the login screen: it checks the phone number and password typed in, sends them to the login
 * endpoint, and on success saves the returned credentials and opens the main screen. onClick
 * dispatches the bound views; the login button runs check, which builds mParam, and only then
 * login, which sends mParam, so the two must stay in that order. The activity also watches the
 * phone field to show or hide the clear button, toggles whether the password is shown, and offers
 * a hotline call after checking phone state.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.login.entity.ResLogin;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.utils.PhoneStatusUtils;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.utils.StringUtils;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements TextWatcher to listen to its own phone field; only afterTextChanged does any work.
 */
public class LoginAct extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_hot_service)
    TextView tvHotService;
    /**
     * True while the password is shown as plain text; it starts false, so the first tap on the eye
     * icon reveals it.
     */
    private boolean isShow;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Request parameters, rebuilt by check on every login tap and then read by login.
     */
    HashMap<String, Object> mParam;

    @Override
    protected int getLayout() {
        return R.layout.act_login;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("登录");
        ivBack.setVisibility(View.GONE);
        // Only the phone field gets the watcher, so the clear button follows the phone text alone.
        etPhone.addTextChangedListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Each id listed here is wired by LoginAct$$ViewBinder to call this method through a
     * debouncing listener.
     */
    @OnClick({R.id.iv_pwd_visible, R.id.tv_login, R.id.tv_hot_service, R.id.iv_clear,
            R.id.tv_find_pwd, R.id.tv_regist})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.tv_login:
                if (check()) {
                    login();
                }
                break;
            case R.id.tv_regist:
                RegistAct.intent(this);
                break;
            case R.id.tv_hot_service:
                doCall();
                break;
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_find_pwd:
                // Passes the trimmed phone text, which may be empty, to the password recovery
                // screen.
                ForPwdAct.intent(this, etPhone.getText().toString().trim());
                break;
        }
    }

    public void login() {
        // mParam must already hold mobile and password from a check call that returned true.
        Call call = Http.getInstance().create(UserApi.class).login(mParam);
        setIs1Request(false);
        request(call, new retrofit2.Callback<ResLogin>() {
            @Override
            public void onResponse(Call<ResLogin> call, Response<ResLogin> response) {
                ResLogin result = response.body();
                // A response without a body is ignored with no message.
                if (result != null) {
                    L.i(result.toString());

                    // Code 200 with a null userinfo falls through: nothing is saved and the screen
                    // stays open.
                    if (result.code == 200) {
                        if (result.userinfo != null) {
                            // All four values come from this response and are written before
                            // UserManager.setUser and ChatManager.login run, which use the same
                            // username and password.
                            SP.get().putString("token", result.token);
                            SP.get().putString("username", result.username);
                            SP.get().putString("password", result.password);
                            SP.get().putString("authToken", result.authToken);
                            UserManager.setUser(result.userinfo);
                            // 登录环信
                            L.i("chat", "环信登录userid = " + result.username);
                            ChatManager.login(result.username, result.password);

                            MainAct.intent(LoginAct.this);
                            // finish removes the login screen, so Back from MainAct does not
                            // return here.
                            finish();
                        }
                    } else {
                        // Any code other than 200 passes the server's msg to t.
                        t(result.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResLogin> call, Throwable t) {
                setIs1Request(false);
            }
        }, "正在登录");
    }

    private boolean check() {
        // A fresh basic parameter map is taken on every call, so values from an earlier tap do not
        // carry over.
        mParam = Http.getBasicParam();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            t("请输入手机号");
            return false;
        }
        // The phone text was trimmed above, so leading or trailing spaces never fail this format
        // test.
        if (!StringUtils.isPhoneNumber(phone)) {
            t("请输入正确的手机号");
            return false;
        }

        // mobile is added before the password is checked; if the password is empty the method
        // returns false and login is not called, so the partly filled map is never sent.
        mParam.put("mobile", phone);
        String pwd = etPwd.getText().toString().trim();
        // The password is trimmed as well, so one made only of spaces counts as empty.
        if (TextUtils.isEmpty(pwd)) {
            t("请输入密码");
            return false;
        }
        mParam.put("password", pwd);

        return true;
    }

    private void changePwdVisible() {
        if (isShow) {
            // 设置密文
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            // 设置明文
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Changing the transformation method can move the cursor, so it is placed back at the end
        // of the password.
        Selection.setSelection(etPwd.getText(), etPwd.getText().length());
    }

    /**
     * 打电话
     *
     */
    private void doCall() {
        // 检查飞行模式和SIM卡状态
        if (PhoneStatusUtils.isAirplaneMode()) {
            // autoDismiss(false) keeps the dialog open after a button press, which is why the
            // negative callback dismisses it itself.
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
            // Returning here ends the call flow; the user has to tap the hotline again after the
            // check passes.
            return;
        }
        // When isSimMode returns true the check_sim notice is shown and no call is placed.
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

        final Intent intent = new Intent(
                android.content.Intent.ACTION_CALL, Uri.parse("tel:"
                + "4000-000-000"));
        // When PhoneStatusUtils.checkResponseIntent rejects the call intent, only a message is
        // given and no dialog appears.
        if (!PhoneStatusUtils.checkResponseIntent(intent)) {
            t("您的设备不支持拨打电话。您可以使用身边的电话拨打");
            return;
        }

        // The number is shown first and dialed only when the positive button is pressed.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this)
                .content("拨打:" + "4000-000-000");
        dialog.negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialog.positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.build().show();

    }

    /**
     * Starts LoginAct from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: after the clear button sets the phone text to "", length is 0 and the clear
        // button is hidden again.
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }
}
