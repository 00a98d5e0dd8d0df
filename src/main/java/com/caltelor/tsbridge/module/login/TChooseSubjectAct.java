/*
 * This is the step after the grade screen in registration: it shows a subject grid and, when the
 * server accepts the tapped subject, opens MainAct. initActivity sets the title and fills
 * gvSubject from DatasCommonManager's subject list, so the bound fields have to be set before it
 * runs. A tap selects the cell in the adapter and calls selectSubject, which posts the uid,
 * subject code and type through regist_three.
 */
package com.caltelor.tsbridge.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.adaper.SubjectAdapter;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.droid.base.activity.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TChooseSubjectAct extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv_subject)
    GridView gvSubject;
    /**
     * Source of the LevelBean passed to selectSubject; items are read back by grid position.
     */
    SubjectAdapter mSubjectAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_subject;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("\u6ce8\u518c\u65b0\u8d26\u53f7");
        initData();
    }

    private void initData(){

        mSubjectAdapter = new SubjectAdapter();
        mSubjectAdapter.addData(DatasCommonManager.getInstance().getSubjectList());
        gvSubject.setAdapter(mSubjectAdapter);
        // The activity listens for grid taps itself, so each tap sends a request right away with
        // no confirmation step.
        gvSubject.setOnItemClickListener(this);

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }
    @OnClick({R.id.iv_back})
    public void onClick(View view){
        // Only the back view is wired to this method; its id check leads to the default back
        // behaviour.
        if (view.getId() == R.id.iv_back){
            super.onBackPressed();
        }
    }
    /**
     * Called by TChooseGradeAct after a successful grade step; the intent carries no extras.
     */
    public static void intent(Activity act){
        Intent intent = new Intent();
        intent.setClass(act,TChooseSubjectAct.class);
        act.startActivity(intent);
    }


    /**
     * 选择科目
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSubjectAdapter.setSelect(position);
        //选择科目
        selectSubject(mSubjectAdapter.getItem(position));
    }

    void selectSubject(LevelBean lb){
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> basicParam = Http.getBasicParam();
        basicParam.put("uid", UserManager.getCurrentUid());
        basicParam.put("subjectid",lb.code);
        basicParam.put("type", UserManager.getCurrentType());
        // The call and this callback go through the base class's request, with null as the last
        // argument.
        request(api.regist_three(basicParam),new Callback<ResponseBase>(){

            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null){
                    // A non-null body with code 200 stores the subject code, opens MainAct and
                    // finishes this screen. Any other code passes rb.msg to t, and a null body
                    // leaves the screen as it is.
                    if (rb.code == 200){
                        //成功
                        UserManager.setTSubject(lb.code);
                        MainAct.intent(TChooseSubjectAct.this);
                        finish();
                    }else{
                        t(rb.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        },null);
    }
}
