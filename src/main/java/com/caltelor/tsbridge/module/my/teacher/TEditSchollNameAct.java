package com.caltelor.tsbridge.module.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 修改学校名称（老师、学生）。保存后写入 UserManager，资料页在 onResume 里重新读取。
 */
public class TEditSchollNameAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    EditText etSchool;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_school_name;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etSchool = (EditText) findViewById(R.id.et_school);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        tvTitle.setText("学校");
        String schoolname = getIntent().getStringExtra("schoolname");
        if (!TextUtils.isEmpty(schoolname)) {
            etSchool.setText(schoolname);
            etSchool.setSelection(schoolname.length());
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_complete:
                String schoolname = etSchool.getText().toString().trim();
                if (TextUtils.isEmpty(schoolname)) {
                    t("请输入学校名称");
                } else {
                    personaldata(schoolname);
                }
                break;
        }
    }

    public void personaldata(final String schoolname) {
        HashMap<String, Object> mParam = Http.getBasicParam();
        mParam.put("schoolname", schoolname);
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", UserManager.getCurrentType());
        request(Http.getInstance().create(UserApi.class).personaldata(mParam), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase r = response.body();
                if (r != null) {
                    L.i(r.toString());
                    if (r.code == 200) {
                        UserManager.setSchool(schoolname);
                        t("修改成功");
                        finish();
                    } else {
                        t(r.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public static void intent(Activity activity, String schoolname) {
        Intent intent = new Intent();
        intent.putExtra("schoolname", schoolname);
        intent.setClass(activity, TEditSchollNameAct.class);
        activity.startActivity(intent);
    }
}
