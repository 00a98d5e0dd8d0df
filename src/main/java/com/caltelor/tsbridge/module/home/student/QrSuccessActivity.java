/*
 * Shows the outcome of joining a class by QR scan, taken from Intent extras: a result line chosen
 * by the code string, the class name and round picture, and the teacher's name.
 * QrSuccessActivity.intent only points an Intent the caller has already filled at this class. The
 * back and complete buttons both finish the page.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.module.home.entity.ResQRScan;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.droid.base.activity.BaseActivity;

/**
 * S - 扫码加入班级的结果页：200 加入成功，501 已在班级中，502 等待老师审核
 */
public class QrSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    ImageView ivClass;
    TextView tvClassName;
    TextView tvTeacherName;
    TextView tvResult;

    @Override
    protected int getLayout() {
        return R.layout.activity_qr_success;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClass = (ImageView) findViewById(R.id.iv_class);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvResult = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        tvTitle.setText("加入班级");

        // The code is read as a String extra and compared as text; any other value, or none,
        // leaves tvResult's text as the layout sets it.
        String code = getIntent().getStringExtra("code");
        // Absent extras give null, and their views are skipped; an extra of another type would
        // fail the cast.
        ClassDetail classinfo = (ClassDetail) getIntent().getSerializableExtra("classinfo");
        ResQRScan.TeacherInfo teacherinfo = (ResQRScan.TeacherInfo) getIntent().getSerializableExtra("teacherinfo");

        if ("200".equals(code)) {
            tvResult.setText("加入班级成功");
        } else if ("501".equals(code)) {
            tvResult.setText("您已经在该班级中");
        } else if ("502".equals(code)) {
            tvResult.setText("已提交申请，请等待老师审核");
        }
        if (classinfo != null) {
            tvClassName.setText(classinfo.name);
            // Loads the class picture cropped to a circle with a white border of width 1.
            Glide.with(this).load(classinfo.picurl)
                    .bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
                    .into(ivClass);
        }
        if (teacherinfo != null) {
            tvTeacherName.setText("老师：" + teacherinfo.name);
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View v) {
        // Back and complete both just close this page, returning to whatever started it.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_complete:
                finish();
                break;
        }
    }

    /**
     * intent 已由扫码页带上 code、classinfo、teacherinfo
     */
    public static void intent(Activity activity, Intent intent) {
        // setClass replaces any target already on the Intent while keeping its extras.
        intent.setClass(activity, QrSuccessActivity.class);
        activity.startActivity(intent);
    }
}
