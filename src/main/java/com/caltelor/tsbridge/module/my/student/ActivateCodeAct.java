/*
 * Screen where the user types an activation code and submits it for the current user. The next
 * button runs checkActivateCode, which rejects an empty entry and otherwise builds the params map;
 * only after that does toActivate add the uid and send the request, and a 200 reply closes the
 * screen. The eye icon toggles whether the code is shown as plain or masked text, tracked by
 * isShow. intent starts this screen from another activity.
 */
package com.caltelor.tsbridge.module.my.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivateCodeAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.et_activatecode)
    EditText etActivateCode;
    @BindView(R.id.tv_next)
    TextView tvNext;


    /**
     * Built by checkActivateCode and completed by toActivate; it is null until the first
     * successful check, so toActivate must not run before it.
     */
    HashMap<String, Object> params;

    /**
     * False at start, so the first tap on the eye icon reveals the code.
     */
    private boolean isShow;

    @Override
    protected int getLayout() {
        return R.layout.activity_activatecode;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("激活码");

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.iv_pwd_visible, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.tv_next:
                if (checkActivateCode()) {
                    toActivate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the raw text without trimming, so a code made only of spaces passes the empty check.
     * On success it replaces params with a fresh basic map holding invitecode.
     */
    private boolean checkActivateCode() {
        String code = etActivateCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            t("请输入激活码");
            return false;
        }
        params = Http.getBasicParam();
        params.put("invitecode", code);
        return true;
    }


    private void toActivate() {
        UserApi root = Http.getInstance().create(UserApi.class);
        params.put("uid", UserManager.getCurrentUid());
        Call<ResponseBase> responseCall = root.toActivate(params);
        setIs1Request(false);
        request(responseCall, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                    if (data.code == 200) {
                        t(data.msg);
                        finish();
                    } else {
                        t(data.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public static void intent(Activity from) {
        Intent intent = new Intent();
        intent.setClass(from, ActivateCodeAct.class);
        from.startActivity(intent);
    }

    /**
     * Switches between PasswordTransformationMethod (masked) and HideReturnsTransformationMethod
     * (plain), swapping the icon to match.
     */
    private void changePwdVisible() {
        if (isShow) {
            etActivateCode.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            etActivateCode
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Changing the transformation method moves the caret to the start, so it is put back at
        // the end; with "1234" entered it lands at offset 4.
        Selection.setSelection(etActivateCode.getText(), etActivateCode.getText()
                .length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
