/*
 * Shows the current user's account screen: the name, a round avatar, a notice when no student is
 * linked, an unread-message dot, and rows that open other screens. The view fields are injected
 * through the annotations, and each tap is routed to onClick, which switches on the view id.
 * getUser reloads the profile from the server on every resume, stores it in UserManager and caches
 * the linked student for the binding screen. The fragment registers with the default EventBus in
 * initFragment and unregisters in onDestroy, so TotalNumberEvent posts can toggle the dot only
 * between those calls.
 */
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
import com.caltelor.tsbridge.common.entity.Student;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.module.main.event.TotalNumberEvent;
import com.caltelor.tsbridge.module.my.FeedAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.my.parent.MyBindingAct;
import com.caltelor.tsbridge.module.my.parent.PMsgListAct;
import com.caltelor.tsbridge.module.my.parent.PMyInfoAct;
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

public class PMyFrag extends BaseFragment {
    /**
     * Filled in by the matching view binder when the layout is bound, and set back to null on
     * unbind.
     */
    @BindView(R.id.rl_my_shareapp)
    RelativeLayout rlMyShareapp;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.rl_my_set)
    RelativeLayout rlMySet;
    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.rl_my_binding)
    RelativeLayout rlMyBinding;
    @BindView(R.id.iv_my_msg)
    ImageView ivMyMsg;


    @Override
    protected void initFragment(Bundle savedInstanceState) {
         // Must stay paired with the unregister in onDestroy; otherwise the default bus keeps a
         // reference to this fragment.
         EventBus.getDefault().register(this);
    }

    /**
     * Stays null until a successful getUser response, and is null again whenever the returned
     * userinfo has no student. onClick passes it unchanged to the binding screen.
     */
    Student studentItem;

    public Student getStudentItem() {
        return studentItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means changes made in the info or binding screens appear when
        // the user returns here.
        getUser();
    }

    /**
     * MAIN delivery lets the handler change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TotalNumberEvent event) {
        P.systemOut("Number-----------PMy88888 ---->" + event.getTotalnumber());
        // Any count above zero shows the dot, and zero or less hides it; for example, 3 gives
        // VISIBLE and 0 gives GONE.
        ivHsMsg.setVisibility(event.getTotalnumber()>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for the current user's message count with isnew set to 1. It shows the dot
     * only when totalnumber is positive. A null body or a failed call leaves the dot as it was.
     */
    public void getNewMsg() {
        UserApi userApi=Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map= Http.getBasicParam();
        map.put("uid", UserManager.getCurrentUid());
        map.put("isnew","1");
        Call<ResTeacherMsg> call=userApi.getstudentmsg_num(map);
        setIs1Request(false);
        request(call, new Callback<ResTeacherMsg>() {
            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg resTeacherMsg=response.body();
                if (resTeacherMsg !=null){
                    if (resTeacherMsg.totalnumber > 0) ivHsMsg.setVisibility(View.VISIBLE);
                    else ivHsMsg.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable t) {

            }
        },null);
    }

    @BindView(R.id.tv_not_student)
    TextView tvNotStudent;

    /**
     * Loads the profile of the current uid. A non-200 code hands the server's msg to t. A null
     * body or a network failure changes nothing on screen.
     */
    private void getUser() {
        UserApi userApi=Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map= Http.getBasicParam();
        map.put("uid", UserManager.getCurrentUid());
        Call<ResUser> call=userApi.getuserinfo(map);
        setIs1Request(false);
        request(call, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser resUser=response.body();
                if (resUser !=null){
                    L.i(resUser.toString());
                    if (resUser.code == 200 ){
                        if(resUser.userinfo != null){
                            // The user is stored globally before the views are updated, so other
                            // screens read the fresh profile.
                            UserManager.setUser(resUser.userinfo);
                            studentItem = resUser.userinfo.student;
                            // The notice is shown exactly when the profile carries no student.
                            tvNotStudent.setVisibility(studentItem != null ?View.GONE:View.VISIBLE);
                            // The mobile number is the fallback label; for example, a null or
                            // empty name shows the mobile value instead.
                            if (TextUtils.isEmpty(resUser.userinfo.name)){
                                tvMyName.setText(resUser.userinfo.mobile);
                            }else {
                                tvMyName.setText(resUser.userinfo.name);
                            }
                            // Loads picurl cropped to a circle with a translucent white border of
                            // width 3.
                            Glide.with(getActivity()).load(resUser.userinfo.picurl).bitmapTransform(new CropCircleTransformation(getActivity())
                                    .setBorderColor(Color.parseColor("#60ffffff")).setBorderWidth(3)).into(ivMyAvatar);
                        }
                    }else {
                        t(resUser.msg);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
            }
        },null);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_p_my;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.rl_my_shareapp, R.id.rl_my_feedback, R.id.rl_my_set, R.id.iv_my_avatar, R.id.rl_my_binding, R.id.iv_my_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_shareapp:
                 showShare();
                break;
            case R.id.rl_my_feedback:
                FeedAct.intent(getActivity());
                break;
            case R.id.rl_my_set:
                SetAct.intent(getActivity());
                break;
            case R.id.iv_my_avatar:
                PMyInfoAct.intent(getActivity());
                break;
            case R.id.rl_my_binding:
                // studentItem may still be null here if getUser has not succeeded yet.
                MyBindingAct.intent(getActivity(),studentItem);
                break;
            case R.id.iv_my_msg:
                PMsgListAct.intent(getActivity());
                break;
        }
    }

    /**
     * Builds a share dialog with a fixed icon and landing page, the same title for both the wx and
     * wb targets, and a wx description. Its listener ignores both the start and completion
     * callbacks.
     */
    void showShare() {
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setAvatarUrl("http://www.appsite.example/public/homework/images/common/icon.png");
        dialog.setWapUrl("http://www.appsite.example/user/user/recommand?os=1");

        ShareTextBean textBean = new ShareTextBean();
        textBean.wxTitle = "师生桥--交互式个性化学习平台";
        textBean.wbTitle = "师生桥--交互式个性化学习平台";
        textBean.wxDesc = "作业发布轻松，客观题自动批改，班级组建更灵活，分层教育有效果。";
        dialog.setShareTextBean(textBean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType type) {

            }

            @Override
            public void onComplete(int type, boolean status, String msg) {

            }
        });
        dialog.shows();
    }

    /**
     * Toggled both by TotalNumberEvent and by getNewMsg; it is never set directly by getUser.
     */
    @BindView(R.id.iv_has_msg)
    ImageView ivHsMsg;



}
