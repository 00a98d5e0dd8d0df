package com.caltelor.tsbridge.module.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.module.main.event.TotalNumberEvent;
import com.caltelor.tsbridge.module.my.FeedAct;
import com.caltelor.tsbridge.module.my.MyScoreAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.teacher.TMsgListAct;
import com.caltelor.tsbridge.module.my.teacher.TMyInfoAct;
import com.caltelor.tsbridge.module.my.teacher.TMyOrderAct;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.P;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile page fragment showing the current user's name, points, avatar and VIP badge, plus an
 * unread-message dot driven by TotalNumberEvent and the server.
 */
public class TMyFrag extends BaseFragment {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_my_msg)
    ImageView ivMyMsg;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.rl_my_shareapp)
    RelativeLayout rlMyShareapp;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.rl_my_set)
    RelativeLayout rlMySet;
    @BindView(R.id.rl_my_vip)
    RelativeLayout rlMyVip;
    @BindView(R.id.rl_activate)
    RelativeLayout rlActivateCode;
    @BindView(R.id.iv_has_msg)
    ImageView ivHsMsg;

    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;

    @Override
    protected int getLayout() {
        return R.layout.fragment_t_my;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Balanced by the unregister in onDestroy, so events reach this fragment from setup until
        // it is destroyed. Registering again without unregistering would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData() {
        // onResume calls getUser as well, so user info is fetched again each time the page returns
        // to the foreground.
        getUser();
    }
    /**
     * Delivered on the main thread so the dot view can be changed directly. A total of zero or
     * less hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TotalNumberEvent event) {
        P.systemOut("TMy88888 ---->"+event.getTotalnumber());
        ivHsMsg.setVisibility(event.getTotalnumber()>0?View.VISIBLE:View.GONE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void requestDone() {

    }

    /**
     * One handler for every clickable view. An id listed here without a matching case below is
     * bound but does nothing.
     */
    @OnClick({R.id.iv_my_msg, R.id.tv_my_score, R.id.iv_my_avatar, R.id.rl_my_shareapp, R.id.rl_my_feedback, R.id.rl_my_set,R.id.rl_my_vip,R.id.rl_activate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_msg:
                TMsgListAct.intent(getActivity());
                break;
            case R.id.tv_my_score:
                MyScoreAct.intent(getActivity());
                break;
            case R.id.iv_my_avatar:
                TMyInfoAct.intent(getActivity());
                break;
            case R.id.rl_my_shareapp:
                // The points request is sent as soon as the dialog is shown, whether or not a
                // share is completed.
                showShare();
                postScore();
                break;
            case R.id.rl_my_feedback:
                FeedAct.intent(getActivity());
                break;
            case R.id.rl_my_set:
                SetAct.intent(getActivity());
                break;
            case R.id.rl_my_vip:
                TMyOrderAct.intent(getActivity());
                break;
            case R.id.rl_activate:
                ActivateCodeAct.intent(getActivity());
                break;
        }
    }
    /**
     * Builds the share dialog with fixed texts and links. Its start and completion callbacks do
     * nothing.
     */
    void showShare() {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setAvatarUrl("http://www.sample.example/public/homework/images/common/icon.png");
        shareDialog.setWapUrl("http://www.sample.example/user/user/recommand?os=1");
        ShareTextBean shareText = new ShareTextBean();
        shareText.wxTitle = "\u5e08\u751f\u6865--\u4ea4\u4e92\u5f0f\u4e2a\u6027\u5316\u5b66\u4e60\u5e73\u53f0";
        shareText.wbTitle = "\u5e08\u751f\u6865--\u4ea4\u4e92\u5f0f\u4e2a\u6027\u5316\u5b66\u4e60\u5e73\u53f0";
        shareText.wxDesc = "\u4f5c\u4e1a\u53d1\u5e03\u8f7b\u677e\uff0c\u5ba2\u89c2\u9898\u81ea\u52a8\u6279\u6539\uff0c\u73ed\u7ea7\u7ec4\u5efa\u66f4\u7075\u6d3b\uff0c\u5206\u5c42\u6559\u80b2\u6709\u6548\u679c\u3002";
        shareDialog.setShareTextBean(shareText);
        shareDialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType shareType) {

            }

            @Override
            public void onComplete(int platform, boolean isShareSuccess, String message) {

            }
        });
        shareDialog.shows();
    }
    /**
     * The response and failure callbacks are empty, so this request never changes the UI.
     */
    private void postScore() {
        // type 1: points for sharing the app
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("type", "1");
        params.put("os", "1");
        Call<ResUser> call = userApi.postScore(params);
        setIs1Request(true);
        requestNoLoading(call, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {

            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser();
    }

    /**
     * Fetches the current user, stores it through UserManager and refreshes the header views. A
     * non-200 code shows body.msg. A null body or a network failure leaves the views as they were.
     */
    public void getUser() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        Call<ResUser> call = userApi.getuserinfo(params);
        setIs1Request(false);
        request(call, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser body = response.body();
                if (body != null) {
                    L.i(body.toString());
                    if(body.code == 200){
                        if (body.userinfo != null) {
                            UserManager.setUser(body.userinfo);
                            // The VIP badge shows only when uservip is present.
                            if(body.userinfo.uservip != null)
                                ivVipIcon.setVisibility(View.VISIBLE);
                            else
                                ivVipIcon.setVisibility(View.GONE);

                            // When name is null or empty, the mobile number is shown instead.
                            if(TextUtils.isEmpty(body.userinfo.name))
                                tvMyName.setText(body.userinfo.mobile);
                            else
                                tvMyName.setText(body.userinfo.name);
                            tvMyScore.setText(body.userinfo.points);
                            // The avatar is cropped to a circle with a 3-wide border. In #60ffffff
                            // the alpha is 0x60 = 96 of 255, which gives about 38% opaque white.
                            Glide.with(getActivity())
                                    .load(body.userinfo.picurl)
                                    .bitmapTransform(new CropCircleTransformation(getActivity()).setBorderColor(Color.parseColor("#60ffffff")).setBorderWidth(3))
                                    .into(ivMyAvatar);
                        }
                    }else {
                        t(body.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {

            }
        }, null);
    }
    /**
     * Same visibility rule as onEventMainThread: the dot shows only when totalnumber is above
     * zero.
     */
    public void getNewMsg() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("isnew", "1");
        Call<ResTeacherMsg> call = userApi.getstudentmsg_num(params);
        setIs1Request(false);
        request(call, new Callback<ResTeacherMsg>() {
            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg body = response.body();
                if (body != null) {
                    if(body.totalnumber > 0)
                        ivHsMsg.setVisibility(View.VISIBLE);
                    else
                        ivHsMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable t) {

            }
        }, null);
    }

}
