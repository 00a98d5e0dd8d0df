/*
 * Lets a teacher create a class by picking a grade and a subject from single-column wheel dialogs,
 * typing a name and toggling group chat, then posting the form. Clicks on back, the grade row, the
 * subject row and the complete button all go to onClick. The wheel reports its choice through
 * onSingleWheelItemSelectedDone, using the row id it was opened with, and the chosen item and its
 * code are stored in fields. On complete, check first validates those fields and builds mParam;
 * only if it returns true does createclass send mParam and close the screen when the server
 * answers with code 200.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.view.MSwitchButton;
import com.caltelor.tsbridge.view.wheelview.SingleColumnWheelView;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassAddOrEditAct extends BaseActivity implements SingleColumnWheelView.OnSingleWheelItemSelectedListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_grade)
    RelativeLayout rlGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.rl_subject)
    RelativeLayout rlSubject;
    @BindView(R.id.et_class_name)
    EditText etClassName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.group_config)
    MSwitchButton groupConfig;
    /**
     * Loaded on the first tap of the grade row and then reused for the life of the activity.
     */
    private List<LevelBean> gradeList;
    /**
     * Passed to the wheel dialog as its current selection each time the dialog opens.
     */
    private LevelBean selectedGrade;
    /**
     * Stays null until a grade is picked, and check rejects the form while it is null or empty.
     */
    public String selectGradeCode;


    private List<LevelBean> subjectList;
    private LevelBean selectedSubject;
    public String selectSubjectCode;


    public static void intent(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, TClassAddOrEditAct.class);
        act.startActivity(intent);
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_add_edit_class;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("创建班级");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.rl_grade, R.id.rl_subject, R.id.tv_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_grade:
                // Because of this null check, DatasCommonManager is asked again only while it
                // keeps returning null.
                if (gradeList == null) {
                    gradeList = DatasCommonManager.getInstance().getGradeList();
                }
                // The row id given here is returned in the wheel's callbacks, which is how
                // onSingleWheelItemSelectedDone knows which field to fill.
                new SingleColumnWheelView(this, gradeList, "年级"
                        , 0, R.id.rl_grade, selectedGrade).show();
                break;

            case R.id.rl_subject:
                if (subjectList == null) {
                    subjectList = DatasCommonManager.getInstance().getSubjectList();
                }
                new SingleColumnWheelView(this, subjectList, "科目"
                        , 0, R.id.rl_subject, selectedSubject).show();
                break;
            case R.id.tv_complete:
                // createclass reads mParam exactly as check left it, so it must only run after
                // check returns true.
                if (check()) {
                    createclass();
                }
                break;
        }
    }

    @Override
    public void onSingleWheelItemSelectedCancel(int id) {
    }

    @Override
    public void onSingleWheelItemSelectedDone(LevelBean mLevel, int id) {
        // A null choice is ignored, so the earlier selection and its label stay as they were.
        if (mLevel == null) {
            return;
        }
        L.d(mLevel.toString());
        switch (id) {
            case R.id.rl_grade:
                selectedGrade = mLevel;
                tvGrade.setText(mLevel.name);
                selectGradeCode =mLevel.code;
                break;

            case R.id.rl_subject:
                selectedSubject = mLevel;
                tvSubject.setText(mLevel.name);
                selectSubjectCode =mLevel.code;
                break;
        }
    }

    /**
     * Replaced on every check call; after a successful check it holds the full form to send.
     */
    HashMap<String, Object> mParam;

    public void createclass() {
        request(Http.getInstance()
                .create(ClassApi.class)
                .createclass(mParam), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, and in that case
                // nothing is shown.
                if (null != body) {
                    L.i(body.toString());
                    // Success is judged by the code field in the body, not by the HTTP status; any
                    // other code shows the server's msg and keeps the screen open.
                    if (200 == body.code) {
                        t("创建成功");
                        finish();
                    } else {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public boolean check() {
        // A fresh base map is built on each attempt, so keys from an earlier attempt do not carry
        // over.
        mParam = Http.getBasicParam();
        String temp="";
        // Fields are checked in order grade, subject, name, and only the first missing one is
        // reported; for example, with a grade picked but no subject, gradeid is put, the subject
        // prompt is shown and false is returned.
        if(TextUtils.isEmpty(temp=selectGradeCode)){
            t("请选择年级");
            return false;
        }
        mParam.put("gradeid",temp);
        if(TextUtils.isEmpty(temp=selectSubjectCode)){
            t("请选择学科");
            return false;
        }
        mParam.put("subjectid",temp);
        // Trimmed first, so a name of only spaces counts as empty.
        if(TextUtils.isEmpty(temp=etClassName.getText().toString().trim())){
            t("请输入班级名称");
            return false;
        }
        mParam.put("name",temp);
        mParam.put("tid",UserManager.getCurrentUid());
        // The switch state is sent as the integer 1 or 0, not as a boolean.
        if(groupConfig.isChecked()){
            mParam.put("group_chat",1);
        }else{
            mParam.put("group_chat",0);
        }
        return true;
    }
}
