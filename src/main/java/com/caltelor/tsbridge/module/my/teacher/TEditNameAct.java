/*
 * Edits one text value of the user's profile and saves it to the server. The value is the name by
 * default, and a subclass changes it through the package-private hooks. getKey names both the
 * intent extra that seeds the input and the request parameter, so the extra each intent() writes
 * has to match it. On complete the trimmed input must be non-empty before personaldata sends it
 * with uid and type. Only a 200 reply stores the value through saveLocally and closes the screen.
 */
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
 * TEditSchollNameAct edits the school name the same way: it overrides the package-private methods below.
 */
public class TEditNameAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    EditText etInput;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    /**
     * The input in getLayout().
     */
    int getInputId() {
        return R.id.et_name;
    }

    /**
     * The intent extra and the request parameter that carry the value.
     */
    String getKey() {
        return "name";
    }

    String getTitleText() {
        return "姓名";
    }

    String getEmptyText() {
        return "请输入姓名";
    }

    /**
     * Keeps the value the server took.
     */
    void saveLocally(String name) {
        UserManager.setName(name);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Looked up through getInputId so a subclass layout whose input has another id still binds
        // here.
        etInput = (EditText) findViewById(getInputId());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        tvTitle.setText(getTitleText());
        String value = getIntent().getStringExtra(getKey());
        // A null or empty extra leaves the field blank. Otherwise the cursor goes to the end: for
        // "Li" the selection is 2.
        if (!TextUtils.isEmpty(value)) {
            etInput.setText(value);
            etInput.setSelection(value.length());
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
                // Trimmed before the check, so "   " counts as empty and shows getEmptyText()
                // instead of sending a request.
                String value = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    t(getEmptyText());
                } else {
                    personaldata(value);
                }
                break;
        }
    }

    /**
     * value is final so the callback can hand the same text to saveLocally once the server accepts
     * it.
     */
    public void personaldata(final String value) {
        HashMap<String, Object> mParam = Http.getBasicParam();
        mParam.put(getKey(), value);
        mParam.put("uid", UserManager.getCurrentUid());
        mParam.put("type", UserManager.getCurrentType());
        request(Http.getInstance().create(UserApi.class).personaldata(mParam), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase r = response.body();
                if (r != null) {
                    L.i(r.toString());
                    if (r.code == 200) {
                        // saveLocally runs before finish, so UserManager already holds the new
                        // value when the previous screen resumes and reads it.
                        saveLocally(value);
                        t("修改成功");
                        finish();
                    } else {
                        // Any other code shows the server's message and keeps the screen and its
                        // input open.
                        t(r.msg);
                    }
                }
            }

            // Failure is left empty: the screen stays open with the input, as it does for a null
            // body.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public static void intent(Activity activity, String name) {
        Intent intent = new Intent();
        // The key "name" must equal getKey(). This method always opens TEditNameAct, so a subclass
        // needs its own intent() to open itself.
        intent.putExtra("name", name);
        intent.setClass(activity, TEditNameAct.class);
        activity.startActivity(intent);
    }
}
