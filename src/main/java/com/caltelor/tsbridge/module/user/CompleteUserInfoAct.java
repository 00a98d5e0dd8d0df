/*
 * Collects the user's real name and school, sends them to the server, then moves on according to
 * user type. initActivity sets the title and picks a tip from UserManager.getCurrentType, with
 * different hints for "1" and "2". A tap on complete runs check, which rebuilds mParam from
 * Http.getBasicParam and adds the trimmed name and school plus the current uid and type. check
 * stops with a message through t at the first empty field. personaldata then posts mParam through
 * UserApi; on code 200 it saves name and school in UserManager, opens TClassAddOrEditAct for type
 * "1" or SClassListAct for type "2", and finishes.
 */
package com.caltelor.tsbridge.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.caltelor.tsbridge.module.home.student.SClassListAct;
import com.caltelor.tsbridge.module.home.teacher.TClassAddOrEditAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteUserInfoAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Filled by check just before each request; personaldata sends whatever the last passing check
     * built.
     */
    HashMap<String, Object> mParam;

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_userinfo;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("完善个人资料");

        // A type other than "1" or "2" leaves the tip with its layout text.
        if ("1".equals(UserManager.getCurrentType())) {
            tvTip.setText("*填写真实姓名、学校，可以让学生更快找到您");

        } else if ("2".equals(UserManager.getCurrentType())) {
            tvTip.setText("*请首先填写真实姓名和学校");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                super.onBackPressed();
            } break;
            case R.id.tv_complete: {
                // The request is sent only when check passes, so mParam then holds a non-empty
                // name and school.
                if (check()) personaldata();
            } break;
        }
    }

    private boolean check() {
        // Reassigned on every tap. Input "  abc " is stored as "abc" under "name", while input of
        // spaces only counts as empty and stops the check here.
        mParam = Http.getBasicParam();
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            t("请输入名称");
            return false;
        } else mParam.put("name", name);

        String school = etSchool.getText().toString().trim();
        if (TextUtils.isEmpty(school)) {
            t("请输入学校名称");
            return false;
        } else mParam.put("schoolname", school);

        // uid and type are added only after both fields pass; type also decides the next screen in
        // personaldata.
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", UserManager.getCurrentType());
        return true;
    }

    public static void intent(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, CompleteUserInfoAct.class);
        act.startActivity(intent);
    }

    public void personaldata() {
        request(Http.getInstance().create(UserApi.class).personaldata(mParam),
                new Callback<ResponseBase>() {
                    @Override
                    public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                        // Retrofit gives a null body for a non-success status, and that case shows
                        // nothing.
                        ResponseBase r = response.body();
                        if (r != null) {
                            L.i(r.toString());
                            if (r.code == 200) {
                                // Name and school are read again from the inputs rather than from
                                // mParam, so they match what was sent unless edited during the
                                // request.
                                UserManager.setName(etName.getText().toString().trim());
                                UserManager.setSchool(etSchool.getText().toString().trim());

                                if ("1".equals(UserManager.getCurrentType())) {
                                    TClassAddOrEditAct.intent(CompleteUserInfoAct.this);

                                } else if ("2".equals(UserManager.getCurrentType())) {
                                    SClassListAct.intent(CompleteUserInfoAct.this);
                                }
                                // finish runs for any type, so a type other than "1" or "2" just
                                // closes this screen without opening another.
                                finish();

                            } else t(r.msg);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBase> call, Throwable t) {

                    }
                }, null);
    }

    @Override
    protected void requestDone() {

    }

}
