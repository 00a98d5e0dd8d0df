/*
 * Shows the current user's points and opens the points-record screen. The score is read from
 * UserManager.getUser() in onResume, not in initActivity, so the number is filled in again each
 * time the screen comes back into view, for example on returning from the record list. Tapping the
 * record row opens MyScoreListAct. The back icon calls the base onBackPressed.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;

/**
 * 我的积分：当前积分，入口到积分记录
 */
public class MyScoreAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvScore;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_score;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvScore = (TextView) findViewById(R.id.tv_score);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_score_record).setOnClickListener(this);
        tvTitle.setText("我的积分");
    }

    /**
     * Empty because this screen makes no request of its own: its only data is the cached user
     * object.
     */
    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 积分取自“我的”页面刚刷新过的用户信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        String points = UserManager.getUser().points;
        // TextUtils.isEmpty treats null and "" alike, so a user with no points value shows "0"
        // rather than a blank field.
        tvScore.setText(TextUtils.isEmpty(points) ? "0" : points);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_score_record:
                MyScoreListAct.intent(this);
                break;
        }
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyScoreAct.class);
        activity.startActivity(intent);
    }
}
