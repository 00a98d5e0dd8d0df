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
 * 修改姓名（老师、学生、家长共用）。保存后写入 UserManager，资料页在 onResume 里重新读取。
 */
public class TEditNameAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    EditText etName;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        tvTitle.setText("姓名");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setSelection(name.length());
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
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    t("请输入姓名");
                } else {
                    personaldata(name);
                }
                break;
        }
    }

    public void personaldata(final String name) {
        HashMap<String, Object> mParam = Http.getBasicParam();
        mParam.put("name", name);
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", UserManager.getCurrentType());
        request(Http.getInstance().create(UserApi.class).personaldata(mParam), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase r = response.body();
                if (r != null) {
                    L.i(r.toString());
                    if (r.code == 200) {
                        UserManager.setName(name);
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

    public static void intent(Activity activity, String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.setClass(activity, TEditNameAct.class);
        activity.startActivity(intent);
    }
}
