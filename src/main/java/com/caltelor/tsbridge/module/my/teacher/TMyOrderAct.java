/*
 * Shows the membership screen, with the user's avatar, display name, VIP badge, expiry line and a
 * back button. TMyOrderAct$$ViewBinder fills the annotated fields and sends back taps to onClick.
 * Each onResume loads the avatar from the cached user and calls getUserInfo. Its callback replaces
 * that cached user through UserManager.setUser and refreshes the name and VIP views. Other screens
 * open it through intent.
 */
package com.caltelor.tsbridge.module.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMyOrderAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.tv_vip_expire)
    TextView tvVipExpire;

    @Override
    protected int getLayout() {
        return R.layout.activity_t_my_order;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("会员中心");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                // iv_back is the only id bound to this handler, so the tap goes through the normal
                // back handling.
                super.onBackPressed();
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The avatar comes from the cached user before the fetch below runs, so a new picture
        // returned by getUserInfo only shows up on the next resume.
        Glide.with(this)
                .load(UserManager.getUser().picurl)
                .bitmapTransform(new CropCircleTransformation(this).setBorderColor(Color.WHITE).setBorderWidth(1))
                .into(ivUserAvatar);
        // This runs on every resume, so coming back from another screen refreshes the name and VIP
        // state.
        getUserInfo();
    }

    private void getUserInfo() {

        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> params = Http.getBasicParam();
        // The request body is Http's basic params plus the current uid.
        params.put("uid", UserManager.getCurrentUid());

        Call<ResUser> userCall = userApi.getuserinfo(params);

        setIs1Request(false);
        request(userCall, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser resUser = response.body();
                // A null body, which Retrofit returns for unsuccessful HTTP responses, leaves
                // every view as it was.
                if (resUser != null) {
                    L.i(resUser.toString());
                    // Any code other than 200 passes resUser.msg to t and leaves the views
                    // unchanged.
                    if (resUser.code == 200) {
                        if (resUser.userinfo != null) {
                            // The fresh userinfo replaces the cached user first, so later
                            // UserManager.getUser calls, including the next avatar load, see it.
                            UserManager.setUser(resUser.userinfo);
                            String vipDate = "您尚未开通会员";

                            // A non-null uservip counts as a membership: the icon is shown and the
                            // expiry text is built from uservip.expire. Otherwise the icon is
                            // hidden and the default not-a-member text stays.
                            if (resUser.userinfo.uservip != null) {
                                ivVipIcon.setVisibility(View.VISIBLE);
                                vipDate = "有效期至" + DateToString(resUser.userinfo.uservip.expire);
                            } else {
                                ivVipIcon.setVisibility(View.GONE);
                            }

                            tvVipExpire.setText(vipDate);

                            // TextUtils.isEmpty covers both null and "", and in either case the
                            // mobile number is shown instead.
                            if (TextUtils.isEmpty(resUser.userinfo.name)) {
                                tvUserName.setText(resUser.userinfo.mobile);
                            } else {
                                tvUserName.setText(resUser.userinfo.name);
                            }
                        }
                    } else {
                        t(resUser.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Reads a yyyy-MM-dd string by taking characters 0–3, 5–6 and 8–9 and skipping the separators
     * at 4 and 7. For example, "yyyy-MM-dd hh:mm" becomes yyyy年MM月dd日 and the time part is
     * ignored. The input must have at least 10 characters, or substring throws
     * StringIndexOutOfBoundsException. A null input throws NullPointerException.
     */
    public static String DateToString(String Date) {
        return Date.substring(0, 4) + "年" + Date.substring(5, 7) + "月" + Date.substring(8, 10) + "日";
    }

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TMyOrderAct.class);
        activity.startActivity(intent);
    }
}
