/*
 * Shows a grid of grades during registration and sends the tapped grade to the server, opening
 * MainAct when the server accepts it. The base activity asks for the content and toolbar layouts;
 * initActivity then sets the title and fills gvGrade from DatasCommonManager's grade list, so the
 * bound fields must already be set by then. A grid tap marks the cell as selected in the adapter
 * and calls selectGrade, which posts the user's id and type along with the grade code through
 * regist_two.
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
import com.caltelor.tsbridge.module.login.adaper.GradeAdapter;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.droid.base.activity.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SChooseGradeAct extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.gv_grade)
    GridView gvGrade;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Backs gvGrade; onItemClick reads the tapped LevelBean back from it by position, so it must
     * be the adapter set in initData.
     */
    GradeAdapter mGradeAdapter;
    @Override
    protected int getLayout() {
        return R.layout.activity_choose_grade;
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

        mGradeAdapter = new GradeAdapter();
        mGradeAdapter.addData(DatasCommonManager.getInstance().getGradeList());
        gvGrade.setAdapter(mGradeAdapter);
        // Registering the activity as the listener is what routes a grid tap into onItemClick and
        // then into a server request.
        gvGrade.setOnItemClickListener(this);

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view){
        // Only the back view is wired to this method, and the id check keeps any other view from
        // triggering back navigation.
        if (view.getId() == R.id.iv_back){
            super.onBackPressed();
        }
    }
    public static void intent(Activity act){
        Intent intent = new Intent();
        intent.setClass(act,SChooseGradeAct.class);
        act.startActivity(intent);
    }

    /**
     * 选择年级
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mGradeAdapter.setSelect(position);
        //选择年级
        selectGrade(mGradeAdapter.getItem(position));
    }

    void selectGrade(LevelBean lb){
        UserApi api = Http.getInstance().create(UserApi.class);
        // The request body is the map from Http.getBasicParam plus uid, the grade code as gradeid,
        // and type.
        HashMap<String, Object> basicParam = Http.getBasicParam();
        basicParam.put("uid", UserManager.getCurrentUid());
        basicParam.put("gradeid",lb.code);
        basicParam.put("type", UserManager.getCurrentType());
        request(api.regist_two(basicParam),new Callback<ResponseBase>(){

            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null){
                    // With a body and code 200, the grade code is stored locally, MainAct is
                    // opened and this screen is finished so back does not return to it. Any other
                    // code passes rb.msg to t, and a null body does nothing.
                    if (rb.code == 200){
                        //成功
                        UserManager.setTGrade(lb.code);
                        MainAct.intent(SChooseGradeAct.this);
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
