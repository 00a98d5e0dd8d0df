/*
 * Lets the signed-in user change their password. Tapping next runs checkPwd, which validates both
 * trimmed inputs and fills the shared param map; only when it returns true does editPsd send that
 * map through UserApi.updatepwd. A reply with code 200 shows a success toast and closes the
 * screen, and any other code shows the server's msg. The two eye icons toggle masking of the old
 * and new fields independently, each tracked by its own flag, and the back arrow closes the
 * screen.
 */
package com.caltelor.tsbridge.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

/**
 * Function:修改密码
 */

public class EditPsdAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pwd_old)
    EditText tvPwdOld;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.tv_pwd_new)
    EditText tvPwdNew;
    @BindView(R.id.iv_pwd_visible_)
    ImageView ivPwdVisible_;
    /**
     * False until the first tap on the old-password eye, so that tap reveals the text; isShow_
     * does the same for the new-password field.
     */
    private boolean isShow;
    private boolean isShow_;
    /**
     * Built by checkPwd and read by editPsd, so checkPwd must run first on each submit or the
     * request carries no form values.
     */
    HashMap<String, Object> param;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("修改密码");
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.tv_next, R.id.iv_back, R.id.iv_pwd_visible, R.id.iv_pwd_visible_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Short-circuit: editPsd runs only when every check in checkPwd passed and param
                // holds uid, password, newpassword and type.
                if (checkPwd()) editPsd();
                break;
            case R.id.iv_pwd_visible:
                changePwdVisible();
                break;
            case R.id.iv_pwd_visible_:
                changePwdVisible_();
                break;
            case R.id.iv_back:
             super.onBackPressed();
                break;
        }
    }

    //是否显示密码
    private void changePwdVisible() {
        // Switches between the password mask and plain display, and swaps the icon to match the
        // new state.
        if (isShow) {
            tvPwdOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_invisible);
            isShow = false;
        } else {
            tvPwdOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow = true;
        }
        // Puts the cursor after the last character, so typing continues at the end after the
        // display mode changes.
        Selection.setSelection(tvPwdOld.getText(), tvPwdOld.getText().length());
    }

    //是否显示密码
    private void changePwdVisible_() {
        if (isShow_) {
            tvPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdVisible_.setImageResource(R.mipmap.icon_invisible);
            isShow_ = false;
        } else {
            tvPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdVisible_.setImageResource(R.mipmap.icon_pesswordvisible);
            isShow_ = true;
        }
        Selection.setSelection(tvPwdNew.getText(), tvPwdNew.getText().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 编辑
     */
    private void editPsd() {
        // Repeats the 6–18 trimmed-length rule on both fields; when reached from onClick, these
        // checks have already passed in checkPwd.
        if (tvPwdOld.getText().toString().trim().length() < 6 || tvPwdOld.getText().toString().trim().length() > 18) {
            t("请输入6-18位的密码");
        }else if (tvPwdNew.getText().toString().trim().length() < 6 || tvPwdNew.getText().toString().trim().length() > 18) {
            t("请输入6-18位的密码");
        }else{
            request(Http.getInstance().create(UserApi.class).updatepwd(param), new Callback<ResponseBase>() {
                @Override
                public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                    ResponseBase body = response.body();
                    // A null body, like a failed call, ends without any message and leaves the
                    // screen open.
                    if (body != null) {
                        L.i(body.toString());
                        if (body.code == 200) {
                            t("修改成功");
                            EditPsdAct.this.finish();
                        }else{
                            t(body.msg);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBase> call, Throwable t) {

                }
            }, null);
        }
    }

    private boolean checkPwd() {
        // param is reassigned from Http.getBasicParam on every call, before any check, so each
        // submit starts from the basic parameters.
        param = Http.getBasicParam();
        String oldPsd = tvPwdOld.getText().toString().trim();
        String newPsd = tvPwdNew.getText().toString().trim();

        if (TextUtils.isEmpty(oldPsd)) {
            t("请输入当前密码");
            return false;
        }
        // Lengths are counted after trimming, so " 12345 " counts as 5 and is rejected, while "
        // 123456 " passes and is sent as "123456".
        if (oldPsd.length() < 6 || oldPsd.length() > 18) {
            t("请输入6-18位的当前密码");
            return false;
        }
        if (TextUtils.isEmpty(newPsd)) {
            t("请输入新密码");
            return false;
        }
        if (newPsd.length() < 6 || newPsd.length() > 18) {
            t("请输入6-18位的新密码");
            return false;
        }
        // Compared after trimming, so "abc123" and " abc123" count as the same password and are
        // rejected.
        if(oldPsd.equals(newPsd)){
            t("新密码与当前密码不能相等");
            return false;
        }
        param.put("uid", UserManager.getCurrentUid());
        // The server receives the current password under "password" and the new one under
        // "newpassword", both trimmed.
        param.put("password", oldPsd);
        param.put("newpassword", newPsd);
        param.put("type", UserManager.getCurrentType());

        return true;
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void intent(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity,EditPsdAct.class);
        activity.startActivity(intent);
    }
}
