/*
 * Shows a screen where a teacher types a class notice of up to 500 characters and publishes it for
 * the class id passed in the launching intent. initActivity reads that id and sets up a live
 * character counter, the right-hand title view triggers publishing when the text is not blank, and
 * a successful server reply closes the screen.
 */
package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TClassPublishNoticeAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_size)
    TextView tvCount;

    /**
     * The class id travels as the "cid" extra, which initActivity reads back.
     */
    public static void intent(Activity activity, String cid) {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.setClass(activity, TClassPublishNoticeAct.class);
        activity.startActivity(intent);
    }

    /**
     * The class id of the notice, read from the intent and sent with the publish request.
     */
    public String cid;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_notice_pub;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        cid = getIntent().getStringExtra("cid");
        tvTitle.setText("公告");
        tvRight.setText("发布");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: after pasting 510 characters, the text is cut back to 500 and
                // the counter shows "500/500" in red. The test uses the trimmed length, but the
                // cut is made at index 500 of the untrimmed text.
                if (s.toString().trim().length() > 500) {
                    // Deleting inside afterTextChanged runs this watcher again on the shortened
                    // text before the red colour below is set. The red colour therefore is what
                    // remains.
                    s.delete(500, s.length());
                    tvCount.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvCount.setTextColor(Color.parseColor("#999999"));
                }
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                tvCount.setText(s.toString().trim().length() + "/500");
            }
        });
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                // The check is on the trimmed text, so a field holding only spaces is not published.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    publishnotice();
                } else {
                    t("请填写公告内容");
                }
                break;
        }

    }

    /**
     * Sends the basic parameters plus the teacher uid, the untrimmed content and the class id. A
     * code of 200 closes the screen; any other code shows the server's message.
     */
    public void publishnotice() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", UserManager.getCurrentUid());
        map.put("content", etContent.getText().toString());
        map.put("cid", cid);
        request(api.publishnotice(map), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase responseBase = response.body();
                // A null body is ignored without a message, and onFailure is empty, so a network
                // error leaves the screen unchanged.
                if (responseBase != null) {
                    L.i(responseBase.toString());
                    if (responseBase.code == 200) {
                        t("发布成功");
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

}
