/*
 * Screen for setting or changing a parent password for the current user. On each onResume,
 * isSetParents asks the server whether a password exists and sets type. A 500 reply gives 1 and
 * hides the third input; a 200 reply gives 2, shows that input and switches the title and hints to
 * change mode. The next button then runs the matching check, which validates the inputs and builds
 * a parameter map, followed by the matching request, which adds uid, type and mac and sends the
 * map; a 200 reply closes the screen. Three eye icons each toggle masking of one input.
 */
package com.caltelor.tsbridge.module.my.student;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentsPwdAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pwd_a)
    EditText tvPwdA;
    @BindView(R.id.tv_pwd_b)
    EditText tvPwdB;
    @BindView(R.id.tv_pwd_c)
    EditText tvPwdC;
    @BindView(R.id.iv_pwd_visible_a)
    ImageView ivPwdVisibleA;
    @BindView(R.id.iv_pwd_visible_b)
    ImageView ivPwdVisibleB;
    @BindView(R.id.layout_setpwd_again)
    LinearLayout setPwdAgain;
    @BindView(R.id.iv_pwd_visible_c)
    ImageView ivPwdVisibleC;


    /**
     * Parameter map for the set path, filled by checkParentsPwd and sent by setParentsPwd; params
     * plays the same role for the change path.
     */
    HashMap<String, Object> mParam;
    HashMap<String, Object> params;
    private boolean isShowA;
    private boolean isShowB;
    private boolean isShowC;
    private boolean showParentsT;
    /**
     * Stays 0 until isSetParents gets a 500 or 200 reply; while it is 0, a tap on next does
     * nothing because neither branch in onClick matches.
     */
    private int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_parents_pwd;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("设置密码");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.iv_pwd_visible_a, R.id.iv_pwd_visible_b, R.id.iv_pwd_visible_c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_pwd_visible_a:
                changePwdVisibleA();
                break;
            case R.id.iv_pwd_visible_b:
                changePwdVisibleB();
                break;
            case R.id.iv_pwd_visible_c:
                changePwdVisibleC();
                break;

            case R.id.tv_next:
                // In set mode only the first two inputs are checked (password and its repeat); in
                // change mode all three are (old, new, new again).
                if (type == 1) {
                    if (checkParentsPwd()) {
                        //设置家长模式密码
                        setParentsPwd();
                    }
                } else if (type == 2) {
                    if (checkModifyParentsPwd()) {
                        //修改家长模式密码
                        modifyParentsPwd();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Must follow a true checkModifyParentsPwd, which creates params. It adds uid, type (2 here)
     * and mac and sends the map to set_parentespwd, the same endpoint setParentsPwd uses; only the
     * map contents differ.
     */
    private void modifyParentsPwd() {
        UserApi root = Http.getInstance().create(UserApi.class);
        params.put("uid", UserManager.getCurrentUid());
        params.put("type", type);
        params.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> responseCall = root.set_parentespwd(params);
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
                    } else if (data.code == 501) {
                        t(data.msg);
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

    /**
     * Trims all three inputs, so surrounding spaces are ignored. Checks run in order (old, new,
     * repeat, then equality), and the first failure passes its message to t and returns false.
     * Example: old "1111", new "2222" and repeat "2223" fail at the equality check. On success
     * params holds oldpwd and pwd.
     */
    private boolean checkModifyParentsPwd() {
        String oldPwd = tvPwdA.getText().toString().trim();
        String newPwd = tvPwdB.getText().toString().trim();
        String newPwdAgain = tvPwdC.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            t("请输入原密码");
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            t("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            t("请再次输入新密码");
            return false;
        }
        if (!newPwd.equals(newPwdAgain)) {
            t("新密码两次输入不一致");
            return false;
        }
        params = Http.getBasicParam();
        params.put("oldpwd", oldPwd);
        params.put("pwd", newPwdAgain);
        return true;
    }

    /**
     * Set-mode validation over the first two inputs: both must be non-empty after trimming and
     * must be equal. On success mParam is a fresh basic map holding pwd.
     */
    private boolean checkParentsPwd() {
        String pwd = tvPwdA.getText().toString().trim();
        String pwdAgain = tvPwdB.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            t("请输入4位数字家长密码");
            return false;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            t("请再次输入密码");
            return false;
        }
        if (!pwd.equals(pwdAgain)) {
            t("两次输入的密码不一致");
            return false;
        }
        mParam = Http.getBasicParam();
        mParam.put("pwd", pwdAgain);
        return true;
    }

    /**
     * Must follow a true checkParentsPwd. It adds uid, type 1 and mac to mParam and sends it,
     * finishing the screen on a 200 reply.
     */
    private void setParentsPwd() {
        UserApi root = Http.getInstance().create(UserApi.class);
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", type);
        mParam.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> responseCall = root.set_parentespwd(mParam);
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

    /**
     * Checking on every resume keeps type and the form layout in step with the server, for
     * instance after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSetParents();
    }


    public static void intent(Activity from) {
        Intent intent = new Intent();
        intent.setClass(from, ParentsPwdAct.class);
        from.startActivity(intent);
    }

    /**
     * Toggle for the first input: it masks with PasswordTransformationMethod when isShowA is true
     * and shows plain text otherwise. The caret is then moved to the end because changing the
     * method resets it.
     */
    private void changePwdVisibleA() {
        if (isShowA) {
            tvPwdA.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivPwdVisibleA.setImageResource(R.mipmap.icon_invisible);
            isShowA = false;
        } else {
            tvPwdA
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            ivPwdVisibleA.setImageResource(R.mipmap.icon_pesswordvisible);
            isShowA = true;
        }
        Selection.setSelection(tvPwdA.getText(), tvPwdA.getText()
                .length());
    }

    /**
     * Toggle for the second input, driven by isShowB.
     */
    private void changePwdVisibleB() {
        if (isShowB) {
            tvPwdB.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivPwdVisibleB.setImageResource(R.mipmap.icon_invisible);
            isShowB = false;
        } else {
            tvPwdB
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            ivPwdVisibleB.setImageResource(R.mipmap.icon_pesswordvisible);
            isShowB = true;
        }
        Selection.setSelection(tvPwdB.getText(), tvPwdB.getText()
                .length());
    }

    /**
     * Toggle for the third input, driven by isShowC, with the same caret handling.
     */
    private void changePwdVisibleC() {
        if (isShowC) {
            tvPwdC.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivPwdVisibleC.setImageResource(R.mipmap.icon_invisible);
            isShowC = false;
        } else {
            tvPwdC
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            ivPwdVisibleC.setImageResource(R.mipmap.icon_pesswordvisible);
            isShowC = true;
        }
        Selection.setSelection(tvPwdC.getText(), tvPwdC.getText()
                .length());
    }


    private void isSetParents() {
        UserApi root = Http.getInstance().create(UserApi.class);
        // This local map shadows the params field, so the check never disturbs a pending change
        // request.
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> responseCall = root.isset_parentspwd(params);
        setIs1Request(false);
        request(responseCall, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase data = response.body();
                if (data != null) {
                    L.i(data.toString());
                    // A 500 reply means no password is set, so the confirmation row is hidden and
                    // set mode is chosen. A 200 reply means one exists, so change mode is chosen
                    // with a new title and hints. Any other code leaves type unchanged and passes
                    // msg to t.
                    if (data.code == 500) {
                        setPwdAgain.setVisibility(View.GONE);
                        type = 1;//设置模式
                    } else if (data.code == 200) {
                        setPwdAgain.setVisibility(View.VISIBLE);
                        type = 2;//修改模式
                        tvTitle.setText("修改密码");
                        tvPwdA.setHint("请输入原密码");
                        tvPwdB.setHint("请设置4位新数字密码");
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
}
