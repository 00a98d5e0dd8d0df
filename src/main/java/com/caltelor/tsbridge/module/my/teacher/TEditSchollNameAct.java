/*
 * Reuses TEditNameAct's whole flow for the school name by overriding its hooks.
 * activity_edit_school_name must still hold tv_title, iv_back and tv_complete besides et_school,
 * because the inherited initActivity looks all of them up. intent() writes the extra under
 * "schoolname", the same key getKey() returns, so the starting value shows in the input. A
 * successful save goes to UserManager.setSchool.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.app.Activity;
import android.content.Intent;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;

/**
 * 修改学校名称（老师、学生）。保存后写入 UserManager，资料页在 onResume 里重新读取。
 * The name screen (TEditNameAct) with the school's layout, extra/parameter, texts and setter.
 */
public class TEditSchollNameAct extends TEditNameAct {

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_school_name;
    }

    @Override
    int getInputId() {
        return R.id.et_school;
    }

    @Override
    String getKey() {
        return "schoolname";
    }

    @Override
    String getTitleText() {
        return "学校";
    }

    @Override
    String getEmptyText() {
        return "请输入学校名称";
    }

    @Override
    void saveLocally(String schoolname) {
        UserManager.setSchool(schoolname);
    }

    public static void intent(Activity activity, String schoolname) {
        Intent intent = new Intent();
        intent.putExtra("schoolname", schoolname);
        intent.setClass(activity, TEditSchollNameAct.class);
        activity.startActivity(intent);
    }
}
