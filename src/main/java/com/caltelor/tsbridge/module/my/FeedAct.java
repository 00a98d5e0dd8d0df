package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 意见反馈
 */
public class FeedAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvRight;
    EditText etContent;
    TextView tvCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_feed;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        etContent = (EditText) findViewById(R.id.et_content);
        tvCount = (TextView) findViewById(R.id.tv_size);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvTitle.setText("意见反馈");
        tvRight.setText("提交");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/500");
            }
        });
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    t("请填写反馈内容");
                } else {
                    feedback();
                }
                break;
        }
    }

    public void feedback() {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("uid", UserManager.getCurrentUid());
        map.put("type", UserManager.getCurrentType());
        map.put("content", etContent.getText().toString().trim());
        request(api.feedback(map), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();
                if (responseBase != null) {
                    L.i(responseBase.toString());
                    if (responseBase.code == 200) {
                        t("提交成功，感谢您的反馈");
                        finish();
                    } else {
                        t(responseBase.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedAct.class);
        activity.startActivity(intent);
    }
}
