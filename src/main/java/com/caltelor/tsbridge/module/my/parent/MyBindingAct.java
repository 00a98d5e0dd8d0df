/*
 * Shows the parent's account-binding screen. If a Student arrives in the intent, the already-bound
 * panel shows its name; otherwise the panel for entering a student account is shown. A click on
 * next checks the entered account, stores it in params and posts a binding request. A click on
 * unbinding first asks for confirmation in a dialog and then posts an unbinding request. Both
 * requests go through the base class's request helper, show the server message and close the
 * screen when the code is 200. intent starts the screen and packs the Student into the extra that
 * initActivity reads.
 */
package com.caltelor.tsbridge.module.my.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.Student;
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

public class MyBindingAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_s_number)
    EditText etSNumber;
    @BindView(R.id.tv_unbinding)
    TextView tvUnBinding;
    @BindView(R.id.ll_parent_my_tobinding)
    LinearLayout llToBinding;
    @BindView(R.id.ll_parent_my_yetbinding)
    LinearLayout llYetBinding;
    @BindView(R.id.tv_student_account)
    TextView tvStudentAccout;

    /**
     * Built by checkstudent and then extended by toBinding, so toBinding relies on checkstudent
     * having succeeded first in the same click.
     */
    HashMap<String, Object> params;

    /**
     * Null when no bound student was passed in; it decides which panel initActivity shows.
     */
    Student student;

    @Override
    protected int getLayout() {
        return R.layout.act_my_binding;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("账号绑定");
        // Reads the extra under the same key that intent writes. A missing or null extra gives
        // null and shows the entry panel.
        student = (Student) getIntent().getSerializableExtra("student");
        // After this branch exactly one of the two panels is visible.
        if (student != null) {
            llToBinding.setVisibility(View.GONE);
            llYetBinding.setVisibility(View.VISIBLE);
            tvStudentAccout.setText(student.name);
        } else {
            llYetBinding.setVisibility(View.GONE);
            llToBinding.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_unbinding})
    public void onClick(View view) {
        // The binder sends clicks from the back, next and unbinding views here; the view id picks
        // the action.
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaves the screen through the normal back handling, without sending any request.
                super.onBackPressed();
                break;
            case R.id.tv_now_binding:
                llToBinding.setVisibility(View.VISIBLE);
                llYetBinding.setVisibility(View.GONE);
                break;
            case R.id.tv_unbinding:
                // The unbinding request is sent only from confirm; cancel leaves the screen as it
                // is.
                AlertCommonDialog dialog = new AlertCommonDialog(MyBindingAct.this, new AlertCommonDialog.ICommonDialogListener() {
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
            case R.id.tv_next:
                // checkstudent puts the entered account into params, and toBinding then sends it.
                // An empty field shows a prompt and sends nothing.
                if (checkstudent()) {
                    toBinding();
                }
                break;
        }
    }

    private void unBinding() {
        // Uses a fresh map from Http.getBasicParam with only the current uid added, apart from the
        // params field used for binding.
        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        Call<ResponseBase> call = api.toUnBinding(params);
        setIs1Request(false);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase base = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP status, shows nothing.
                // Code 200 shows the message and closes the screen; any other code only shows the
                // message.
                if (base != null) {
                    L.i(base.toString());
                    if (base.code == 200) {
                        t(base.msg);
                        finish();
                    } else {
                        t(base.msg);
                    }
                }
            }

            // Network failures are silent: no message is shown and the screen stays open.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    private boolean checkstudent() {
        String studeng = etSNumber.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so any other input passes, and
        // it is sent as typed.
        if (TextUtils.isEmpty(studeng)) {
            t("请输入学生账号");
            return false;
        }
        // A new basic map is made on each attempt, so an earlier attempt's values are not carried
        // over.
        params = Http.getBasicParam();
        params.put("student", studeng);
        return true;
    }

    private void toBinding() {
        final UserApi api = Http.getInstance().create(UserApi.class);
        // uid is added to the map that checkstudent built, so the request carries both student and
        // uid.
        params.put("uid", UserManager.getCurrentUid());
        Call<ResponseBase> call = api.toBinding(params);
        setIs1Request(false);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase base = response.body();
                // Handled as in unBinding: code 200 shows the message and closes the screen, and
                // other codes only show it.
                if (base != null) {
                    L.i(base.toString());
                    if (base.code == 200) {
                        t(base.msg);
                        finish();
                    } else {
                        t(base.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }

    /**
     * student may be null, which opens the entry panel. It travels as a Serializable extra,
     * matching the cast in initActivity.
     */
    public static void intent(Context context, Student student) {
        if (student != null) {
            L.i(student.toString());
        }
        Intent intent = new Intent();
        intent.setClass(context, MyBindingAct.class);
        intent.putExtra("student", student);
        context.startActivity(intent);
    }

}
