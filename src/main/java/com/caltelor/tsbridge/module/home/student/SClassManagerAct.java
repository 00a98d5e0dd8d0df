package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.dialog.DialogQRCodeShow;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * S - 班级信息：班级资料、班级二维码、退出班级
 */
public class SClassManagerAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    ImageView ivClass;
    TextView tvClassName;
    TextView tvClassId;
    TextView tvGrade;
    TextView tvTeacherName;

    ClassDetail classDetail;
    String teacher_name;

    @Override
    protected int getLayout() {
        return R.layout.activity_s_class_manager;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        classDetail = (ClassDetail) getIntent().getSerializableExtra("classDetail");
        teacher_name = getIntent().getStringExtra("teacher_name");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClass = (ImageView) findViewById(R.id.iv_class);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvClassId = (TextView) findViewById(R.id.tv_class_id);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_class_qr).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);

        tvTitle.setText("班级信息");
        tvClassName.setText(classDetail.name);
        tvClassId.setText(classDetail.code);
        tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(classDetail.gradeid));
        tvTeacherName.setText(teacher_name);
        Glide.with(this).load(classDetail.picurl)
                .bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
                .into(ivClass);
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
            case R.id.rl_class_qr:
                DialogQRCodeShow dialogQRCodeShow = new DialogQRCodeShow(this, R.style.alert_dialog);
                dialogQRCodeShow.setClass(classDetail);
                dialogQRCodeShow.setTeacher_name(teacher_name);
                dialogQRCodeShow.show();
                break;
            case R.id.tv_exit:
                AlertCommonDialog dialog = new AlertCommonDialog(this,
                        new AlertCommonDialog.ICommonDialogListener() {
                            @Override
                            public void confirm() {
                                exitclass();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                dialog.setNo("取消");
                dialog.setYes("确定");
                dialog.setTitle("确定要退出班级？");
                dialog.showTwo();
                break;
        }
    }

    /**
     * 申请退出班级，由老师审核
     */
    public void exitclass() {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("sid", UserManager.getCurrentUid());
        params.put("tid", classDetail.tid);
        params.put("cid", classDetail.cid);
        request(api.exitclass(params), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();
                if (responseBase != null) {
                    L.i(responseBase.toString());
                    if (responseBase.code == 200) {
                        t("申请成功，等待老师审核");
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

    public static void intent(Activity activity, ClassDetail classDetail, String teacherName) {
        Intent intent = new Intent();
        intent.putExtra("classDetail", classDetail);
        intent.putExtra("teacher_name", teacherName);
        intent.setClass(activity, SClassManagerAct.class);
        activity.startActivity(intent);
    }
}
