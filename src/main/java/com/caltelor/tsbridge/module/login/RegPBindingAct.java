/*
 * Runs the account binding screen, where the current user enters a student account to link.
 * Pressing commit runs check, which validates the entry and builds map, then toBinding, which
 * sends map to the binding endpoint; on code 200 the screen opens MainAct and closes. Pressing the
 * unbinding view sends no request and goes straight to MainAct.
 */
package com.caltelor.tsbridge.module.login;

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
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class RegPBindingAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_unbinding)
    TextView tvUnbinding;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_s_number)
    EditText etSNumber;
    /**
     * Request parameters filled by check and sent by toBinding; null until check first passes.
     */
    HashMap<String, Object> map;

    @Override
    protected int getLayout() {
        return R.layout.activity_reg_pbinding;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("账号绑定");
        ivBack.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_unbinding, R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unbinding:
                // No request is sent here; finish keeps this screen off the back stack.
                MainAct.intent(this);
                finish();
                break;
            case R.id.tv_commit:
                if (check()) {
                    toBinding();
                }
                break;
        }
    }

    private boolean check() {
        // The entry is trimmed, so one made only of spaces is rejected as empty.
        String phone = etSNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            t("请输入学生账号");
            return false;
        }
        // The map is built only after the entry passes, so a failed check leaves any earlier map
        // as it was.
        map = Http.getBasicParam();
        map.put("uid", UserManager.getCurrentUid());
        map.put("student", phone);
        return true;
    }

    private void toBinding() {
        UserApi api = Http.getInstance().create(UserApi.class);
        // Writes uid again under the same key, so the value sent is the current uid at send time.
        map.put("uid", UserManager.getCurrentUid());
        Call call = api.toBinding(map);
        setIs1Request(false);
        request(call, new retrofit2.Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase result = response.body();
                // A null body is ignored, and onFailure below is empty, so a failed request leaves
                // the screen unchanged with no message.
                if (result != null) {
                    L.i(result.toString());
                    if (result.code == 200) {
                        // On success the server's msg goes to t before MainAct opens and this
                        // screen finishes.
                        t(result.msg);
                        MainAct.intent(RegPBindingAct.this);
                        finish();
                    } else {
                        t(result.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

/**
 * Starts RegPBindingAct from the given activity with no extras.
 */
public static void intent(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, RegPBindingAct.class);
    activity.startActivity(intent);
}
}
