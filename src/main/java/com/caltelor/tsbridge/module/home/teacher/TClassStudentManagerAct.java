/*
 * Shows a student-management screen that currently only sets its title and lets the back view
 * close it. It is launched with no extras, and both requestData and requestDone do nothing.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.droid.base.activity.BaseActivity;

public class TClassStudentManagerAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;


    /**
     * No extras are passed, so this screen gets no class id.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TClassStudentManagerAct.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_student_manager;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("学生管理");

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Only the back view is wired to this handler, so tvRight clicks do nothing.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }
}
