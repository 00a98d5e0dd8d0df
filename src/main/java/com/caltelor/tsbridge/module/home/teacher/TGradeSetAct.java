/*
 * Shows a class's picture and grade name and lets the teacher raise the grade by one step after a
 * confirm dialog. The launch intent supplies the picture, the numeric grade id, the class id and
 * the teacher id. A successful upgrade increments the local grade id and sets isChangeGrade.
 * Leaving by the back view or the back key then returns the new grade name to the launching
 * activity as the "grade" result extra.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TGradeSetAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_update_grade)
    TextView tvUpdateGrade;

    String gradeid;

    String classpic;
    String cid;
    String tid;
    /**
     * Static, so this value is shared by every instance of the activity and outlives any one of
     * them.
     */
    static int grade;

    /**
     * Set only after a successful upgrade; it decides whether a result is set when the screen
     * closes.
     */
    boolean isChangeGrade = false;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_grade_manager;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("年级设置");
        classpic = getIntent().getStringExtra("classpic");
        gradeid = getIntent().getStringExtra("gradeid");
        // The "gradeid" extra must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        grade = Integer.parseInt(gradeid);
        cid = getIntent().getStringExtra("cid");
        tid = getIntent().getStringExtra("tid");
        // Glide loads the class picture cropped to a circle with the given border colour.
        Glide.with(this).load(classpic).bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.parseColor("#60ffffff"))).into(ivClass);
        tvGrade.setText(getGrade(grade));
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_update_grade})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The new grade name is returned only when an upgrade succeeded; otherwise the
                // caller gets no result intent.
                if (isChangeGrade) {
                    Intent intent = new Intent();
                    intent.putExtra("grade", getGrade(grade));
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_update_grade:
                // 1042 is the id of the highest grade
                if (grade == 1042) {
                    t("年级升级失败,已达最高年级");
                } else {
                    AlertCommonDialog dialog = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                        @Override
                        public void confirm() {
                            updateGrade();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.setNo("取消");
                    dialog.setYes("确定");
                    // For example, with grade 1041 the title shows the names of ids 1041 and 1042,
                    // because the next grade is always grade + 1.
                    dialog.setTitle("您的班级将由\n\"" + getGrade(grade) + "\"升级为\"" + getGrade(grade + 1) + "\"");
                    dialog.showTwo();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The request sends only the class id and teacher id, not a target grade; the local grade id
     * is advanced by one when the reply code is 200.
     */
    private void updateGrade() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("class_id", cid);
        map.put("tid", tid);
        request(api.updateGrade(map), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();
                if (responseBase != null) {
                    L.i(responseBase.toString());
                    if (responseBase.code == 200) {
                        // The label is set from grade + 1 before grade itself is incremented, so
                        // both show the same new grade.
                        tvGrade.setText(getGrade(grade + 1));
                        grade = grade + 1;
                        isChangeGrade = true;
                        // The server's message is shown for success as well as failure.
                        t(responseBase.msg);
                    } else {
                        t(responseBase.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, "");
    }

    /**
     * Launches with request code 200; the caller reads the "grade" extra when the result is
     * RESULT_OK.
     */
    public static void intent(Activity activity, String classPic, String grade, String cid, String tid) {
        Intent intent = new Intent();
        intent.putExtra("classpic", classPic);
        intent.putExtra("gradeid", grade);
        intent.putExtra("cid", cid);
        intent.putExtra("tid", tid);
        intent.setClass(activity, TGradeSetAct.class);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * Grade names are looked up by the id converted to a string.
     */
    private String getGrade(int id) {
        return DatasCommonManager.getInstance().getGradeNameById(id + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first back event, so a held key does not set the
        // result repeatedly. The result logic is the same as the back view's.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isChangeGrade) {
                Intent intent = new Intent();
                intent.putExtra("grade", getGrade(grade));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
