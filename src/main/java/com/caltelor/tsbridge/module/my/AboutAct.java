package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.droid.base.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutAct extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvVersion;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText("关于我们");
        tvVersion.setText(getVersion(this));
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
        }
    }

    /**
     * 显示用的版本号，如 "V1.0"
     */
    public static String getVersion(Context context) {
        return "V" + MobileUtil.getVersion(context);
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AboutAct.class);
        activity.startActivity(intent);
    }
}
