/*
 * Shows the user's profile page (name, points, avatar, VIP badge and message indicator) and sends
 * each tapped row to its screen. Each onResume refreshes the profile through getUser and the
 * parent-password flag through isSetParents. Their callbacks fill the views and the isHasParent,
 * parentItem and isSetParentsPwd fields that onClick later reads. The return-to-desktop row opens
 * a password dialog, and backSystem sends the entered password and starts the launcher only on
 * code 200. Message counts also arrive as TotalNumberEvent on the main thread, which is why the
 * fragment registers with EventBus in initFragment and unregisters in onDestroy.
 */
package com.caltelor.tsbridge.module.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.caltelor.tsbridge.common.entity.Parent;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.entity.ResUser;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.module.main.event.TotalNumberEvent;
import com.caltelor.tsbridge.module.my.FeedAct;
import com.caltelor.tsbridge.module.my.MyScoreAct;
import com.caltelor.tsbridge.module.my.SetAct;
import com.caltelor.tsbridge.module.my.student.ActivateCodeAct;
import com.caltelor.tsbridge.module.my.student.MyOrderAct;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.my.student.SMsgListAct;
import com.caltelor.tsbridge.module.my.student.SMyInfoAct;
import com.caltelor.tsbridge.module.my.student.SParentBindingAct;
import com.caltelor.tsbridge.module.my.student.view.CustomDialog;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.CropCircleTransformation;
import com.caltelor.tsbridge.utils.MobileUtil;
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
 * Several fields depend on asynchronous callbacks. Until getUser returns, isHasParent is false and
 * parentItem is null. Until isSetParents returns, isSetParentsPwd is false, so taps before then
 * take the "not set" branches.
 */
public class SMyFrag extends BaseFragment {
    private static final String TAG = "SMyFrag";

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
    @BindView(R.id.rl_my_vip)
    RelativeLayout rlMyVip;
    @BindView(R.id.rl_my_shareapp)
    RelativeLayout rlMyShareapp;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.rl_my_set)
    RelativeLayout rlMySet;
    @BindView(R.id.rl_parents )
    RelativeLayout rlParentsPwd;
    @BindView(R.id.rl_back_system)
    RelativeLayout rlBackSystem;
    /**
     * 激活码
     */
    @BindView(R.id.rl_activate )
    RelativeLayout rlActivateCode;

    /**
     * Filled from the dialog on confirm and sent by backSystem as pwd; it keeps the last value
     * entered.
     */
    private String parentsPwd;
    /**
     * Written only by isSetParents: true on code 200 and false on code 500. Any other code, a null
     * body or a failed call leaves the previous value.
     */
    private boolean isSetParentsPwd;
    /**
     * Holds the last non-null parent from getUser. A later response without a parent does not
     * clear it, so the binding row checks isHasParent rather than this field.
     */
    private Parent parentItem;
    @BindView(R.id.rl_my_binding)
    RelativeLayout rlMyBinding;
    /**
     * Recomputed on every code-200 getUser response that has userinfo.
     */
    private boolean isHasParent;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.iv_has_msg)
    ImageView ivHsMsg;
    @BindView(R.id.rl_my_zhenduan)
    RelativeLayout rlMyZhenduan;


    @Override
    protected void initFragment(Bundle savedInstanceState) {


        //注册事件
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();


        // Because both run on every resume, changes made in the screens this fragment opens, such
        // as the profile or the parent password, are picked up on return.
        getUser();
        isSetParents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TotalNumberEvent event) {
        P.systemOut("SMy88888 ---->"+ event.getTotalnumber());
        // Any positive count shows the indicator, and zero or less hides it: a count of 3 shows
        // it, 0 hides it.
        ivHsMsg.setVisibility(event.getTotalnumber()>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in initFragment; without it EventBus would keep this fragment
        // reachable and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void requestData() {
        // Only the profile is fetched here; the parent-password flag is loaded only in onResume.
        getUser();
    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.rl_my_shareapp, R.id.rl_my_vip, R.id.rl_my_feedback, R.id.rl_my_set, R.id.iv_my_avatar,R.id.iv_my_msg, R.id.tv_my_score, R.id.rl_parents ,
            R.id.rl_back_system, R.id.rl_activate, R.id.rl_my_binding ,R.id.rl_my_zhenduan})
    public void onClick(View view) {
        // Each case id must also appear in the @OnClick list, or the binder never routes that view
        // here. An id with no case falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_my_msg:
                SMsgListAct.intent(getActivity());
                break;

            case R.id.iv_my_avatar:
                SMyInfoAct.intent(getActivity());
                break;
            case R.id.tv_my_score:
                MyScoreAct.intent(getActivity());
                break;

            case R.id.rl_my_vip:
                MyOrderAct.intent(getActivity());
                break;

            case R.id.rl_my_shareapp:
                showShare();
                // postScore runs as soon as the share dialog is shown. It does not wait for the
                // share listener, whose callbacks are empty.
                postScore();
                break;

            case R.id.rl_my_feedback:
                FeedAct.intent(getActivity());
                break;

            case R.id.rl_my_set:
                SetAct.intent(getActivity());
                break;
            case R.id.rl_my_binding:
                // Reads the flag from the last getUser response. Before any response arrives, the
                // else branch runs.
                if (isHasParent){
                    SParentBindingAct.intent(getActivity() ,parentItem);
                }else {
                    t("您尚未绑定家长账号");
                }
                break;
            case R.id.rl_parents:
                    ParentsPwdAct.intent(getActivity());
                break;

            case R.id.rl_back_system:
                //返回桌面
            if (isSetParentsPwd) {

                // Final so the positive-button listener can read the typed password back from this
                // builder.
                final CustomDialog.Buider buider = new CustomDialog.Buider(getActivity());
                buider.setTitle("返回系统桌面");
                buider.setPositivieButtonText("确定" ,new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Read when the button is pressed, so whatever the dialog holds at that
                        // moment is what backSystem sends.
                        parentsPwd = buider.getParentsPwd();

                        if (TextUtils.isEmpty(parentsPwd) || parentsPwd.equals("")){
                            t("请输入家长密码");
                            // An empty entry sends no request and skips dismiss().
                            return;
                        }
                        // backSystem reads parentsPwd from the field, so the field must be set
                        // before this call.
                        backSystem();
                        dialog.dismiss();
                    }
                });
                    buider.create().show();
            }else{
                t("未设置家长密码,请设置家长密码");
                ParentsPwdAct.intent(getActivity());
            }
                break;
            case R.id.rl_activate:
                ActivateCodeAct.intent(getActivity());
                break;

            case R.id.rl_my_zhenduan:
                // Passes the title and address to BridgeWebViewNew as extras under the keys
                // "title" and "url".
                Intent intent = new Intent(getActivity(), BridgeWebViewNew.class);
                intent.putExtra("title", "评测诊断");
                intent.putExtra("url", "http://www.school-app.example/home/report/zhenduan");
                getActivity().startActivity(intent);
                break;
        }
    }


    /**
     * Sends uid, the entered password and the device MAC to get_prentspwd. The response code
     * decides whether the launcher is started.
     */
    private void backSystem(){

        UserApi api = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("pwd",parentsPwd);
        param.put("mac", MobileUtil.getMacAddress(getContext()));

        Call<ResponseBase> call = api.get_prentspwd(param);

        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // A null body, which Retrofit gives for a non-2xx HTTP status, leads to no action.
                ResponseBase base = response.body();
                if (base != null) {
                    L.i(base.toString());
                    // Only code 200 leaves the app for the launcher; any other code passes
                    // base.msg to t.
                    if (base.code == 200) {
                        Intent intent = new Intent();
                        // Explicit component; where launcher3 is not installed, the device's own
                        // home screen opens instead.
                        intent.setClassName("com.android.launcher3", "com.android.launcher3.Launcher");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
                        }

                    }else {
                        t(base.msg);
                    }
                }
            }


            // Network failures are ignored, so the user stays on this screen with no launcher
            // started.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);

    }
    /**
     * Posts a points request with type "2" and os "1" for the current uid. Both the response and
     * any failure are ignored.
     */
    private void postScore() {

        UserApi api = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("type", "2");
        param.put("os", "1");

        Call<ResUser> call = api.postScore(param);

        setIs1Request(false);
        requestNoLoading(call, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {

            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the current user's info, stores it in UserManager, and fills the header views and the
     * parent fields that onClick reads.
     */
    public void getUser() {

        UserApi api = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());

        Call<ResUser> call = api.getuserinfo(param);

        setIs1Request(false);
        request(call, new Callback<ResUser>() {
            @Override
            public void onResponse(Call<ResUser> call, Response<ResUser> response) {
                ResUser user = response.body();
                if (user != null) {
                    L.i(user.toString());
                    // Only code 200 with a non-null userinfo changes anything; other codes pass
                    // user.msg to t.
                    if (user.code == 200) {

                        if (user.userinfo != null) {
                            UserManager.setUser(user.userinfo);

                            // The badge depends only on whether uservip is present, not on its
                            // contents.
                            if (user.userinfo.uservip != null) {
                                ivVipIcon.setVisibility(View.VISIBLE);
                            } else {
                                ivVipIcon.setVisibility(View.GONE);
                            }

                            // Recomputed on each response, so a parent that is no longer returned
                            // switches the binding row back off even though parentItem keeps the
                            // old object.
                            isHasParent = user.userinfo.parent == null ?false:true;

                            if (user.userinfo.parent != null) {
                                parentItem = user.userinfo.parent;
                            }

                            // Falls back to the mobile number when name is null or empty.
                            if (TextUtils.isEmpty(user.userinfo.name)) {
                                tvMyName.setText(user.userinfo.mobile);
                            } else {
                                tvMyName.setText(user.userinfo.name);
                            }
                            tvMyScore.setText(user.userinfo.points);


                            // Loads picurl into a circular crop with a border width of 3 in
                            // #60ffffff, which is white at alpha 0x60, that is 96 of 255, about
                            // 38% opaque.
                            Glide.with(getActivity())
                                    .load(user.userinfo.picurl)
                                    .bitmapTransform(new CropCircleTransformation(getActivity()).setBorderColor(Color.parseColor("#60ffffff")).setBorderWidth(3))
                                    .into(ivMyAvatar);
                        }
                    } else {
                        t(user.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUser> call, Throwable t) {
            }
        }, null);
    }

    /**
     * 查询新消息数量，更新消息提示图标
     */
    public void getNewMsg() {

        // Asks the server for the count with isnew set to "1", instead of waiting for a
        // TotalNumberEvent.
        UserApi api = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("isnew", "1");
        Call<ResTeacherMsg> call = api.getstudentmsg_num(param);
        setIs1Request(false);
        request(call, new Callback<ResTeacherMsg>() {
            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg msg = response.body();
                if (msg != null) {
                    // Follows the same rule as onEventMainThread: a positive totalnumber shows
                    // ivHsMsg and zero hides it. A null body leaves it as it was.
                    if (msg.totalnumber > 0) {
                        ivHsMsg.setVisibility(View.VISIBLE);
                    } else {
                        ivHsMsg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable t) {
            }
        }, null);
    }


    /**
     * Fills the share dialog with a fixed icon, a landing page with os=1, and texts. Only wxTitle,
     * wbTitle and wxDesc are set on the bean, and the listener reacts to nothing.
     */
    void showShare() {
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setAvatarUrl("http://www.school-app.example/public/homework/images/common/icon.png");
        dialog.setWapUrl("http://www.school-app.example/user/user/recommand?os=1");
        ShareTextBean bean = new ShareTextBean();
        bean.wxTitle = "师生桥--交互式个性化学习平台";
        bean.wbTitle = "师生桥--交互式个性化学习平台";
        bean.wxDesc = "作业发布轻松，客观题自动批改，班级组建更灵活，分层教育有效果。";
        dialog.setShareTextBean(bean);
        dialog.setOnShareListener(new OnShareListener() {

            @Override
            public void onStart(ShareType type) {
            }

            @Override
            public void onComplete(int platform, boolean isSuccess, String msg) {

            }
        });
        dialog.shows();
    }


    /**
     * Asks isset_parentspwd whether this uid and device MAC have a parent password. The answer
     * lands in isSetParentsPwd for the return-to-desktop row.
     */
    private void isSetParents() {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("mac", MobileUtil.getMacAddress(getContext()));
        Call<ResponseBase> call = api.isset_parentspwd(param);
        setIs1Request(false);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase base = response.body();
                if (base != null) {
                    L.i(base.toString());
                    // Code 500 clears the flag and passes base.msg to t. Code 200 sets the flag,
                    // and any other code leaves it unchanged.
                    if (base.code == 500) {
                        isSetParentsPwd = false;
                        t(base.msg);
                        return;
                    } else if (base.code == 200) {
                        isSetParentsPwd = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
            }
        }, null);
    }


    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_my;
    }

}
