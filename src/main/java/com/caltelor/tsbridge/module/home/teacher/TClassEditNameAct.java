/*
 * Lets a teacher rename a class. The screen opens with the current name and class id from the
 * intent and checks the typed name. It sends the name to the server and, on a 200 reply, returns
 * the new name to the caller and closes. check must run before editClassNmae, because check builds
 * mParam, the parameters that the request sends.
 */
package com.caltelor.tsbridge.module.home.teacher;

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
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassEditNameAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_class_name)
    EditText etClassName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    String name;
    String cid;
    HashMap<String,Object> mParam;
    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_edit_name;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("班级名称");
        // Both extras are written by the static intent method. The selection call puts the cursor
        // after the existing name.
        name=getIntent().getStringExtra("name");
        cid=getIntent().getStringExtra("cid");
        etClassName.setText(name);
        etClassName.setSelection(name.length());
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_complete://修改班级名称
                // A blank name stops here with a prompt, and no request is sent.
                if(check())
                    editClassNmae();
                break;
        }
    }

    /*******************************修改班级名称**********************************/
    public void editClassNmae(){
        ClassApi api = Http.getInstance().create(ClassApi.class);
        // Sends the parameters from the last passing check: name, cid and tid added to the basic
        // parameters.
        Call<ResponseBase> call = api.createclass(mParam);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (200 == res.code) {
                        t("修改成功");
                        Intent intent=new Intent();
                        // The result holds the field's text as it is when the reply arrives, under
                        // the key className.
                        intent.putExtra("className",etClassName.getText().toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    else
                        t(res.msg);
                }
            }
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        },null);
    }

    public boolean check(){
        // mParam is rebuilt on every check. The input is trimmed first, so a name of only spaces,
        // such as "   ", becomes "" and is rejected like an empty field.
        mParam= Http.getBasicParam();
        String s=etClassName.getText().toString().trim();
        if(TextUtils.isEmpty(s)){
            t("请输入班级名称");
            return false;
        }else {
            mParam.put("name",s);
            mParam.put("cid",cid);
            mParam.put("tid", UserManager.getCurrentUid());
        }
        return true;
    }

    public static void intent(Activity activity,String name,String cid){
        Intent intent=new Intent();
        intent.putExtra("name",name);
        intent.putExtra("cid",cid);
        intent.setClass(activity,TClassEditNameAct.class);
        // This is started for result with request code 100; TClassManagerAct reads the new name
        // from that result.
        activity.startActivityForResult(intent,100);
    }

}
