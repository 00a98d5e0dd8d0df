/*
 * Shows the parent account bound to the current student and lets the student remove that binding.
 * The Parent arrives as the "parent" extra written by intent(), and initActivity reads its name at
 * once. Tapping unbind opens a two-button confirm dialog. Only its confirm path calls unBinding,
 * which sends the basic params and the current uid through UserApi.toUnBinding. When a body
 * arrives its msg goes to t, and the screen closes only when the code is 200.
 */
package com.caltelor.tsbridge.module.my.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.Parent;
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
 * S - 已绑定的家长账号，可解除绑定
 */
public class SParentBindingAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvParentName;

    Parent parent;

    @Override
    protected int getLayout() {
        return R.layout.activity_s_parent_binding;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Read back with getSerializableExtra, matching the putExtra in intent(); the cast needs
        // Parent to travel as a Serializable.
        parent = (Parent) getIntent().getSerializableExtra("parent");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvParentName = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_unbinding).setOnClickListener(this);
        tvTitle.setText("账号绑定");
        // Requires the "parent" extra from intent(): without it parent is null and this line
        // throws.
        tvParentName.setText(parent.name);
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
            case R.id.tv_unbinding:
                // Cancel is left empty, so declining leaves the binding and the screen as they
                // are.
                AlertCommonDialog dialog = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                    @Override
                    public void confirm() {
                        unBinding();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setNo("取消");
                dialog.setYes("确定");
                dialog.setTitle("确定要解除绑定？");
                dialog.showTwo();
                break;
        }
    }

    private void unBinding() {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        // Only the current user's uid goes with the basic params; no field of this.parent is part
        // of the request.
        params.put("uid", UserManager.getCurrentUid());
        setIs1Request(false);
        request(api.toUnBinding(params), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase base = response.body();
                if (base != null) {
                    L.i(base.toString());
                    // Runs for every non-null body, whatever its code, so the server's message is
                    // passed to t on failure as well as on success.
                    t(base.msg);
                    if (base.code == 200) {
                        // Only code 200 closes the screen; any other code leaves it open so the
                        // user can try again.
                        finish();
                    }
                }
            }

            // A network failure does nothing here and the screen stays open. A null body also does
            // nothing.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    public static void intent(Activity activity, Parent parent) {
        Intent intent = new Intent();
        intent.putExtra("parent", parent);
        intent.setClass(activity, SParentBindingAct.class);
        activity.startActivity(intent);
    }
}
