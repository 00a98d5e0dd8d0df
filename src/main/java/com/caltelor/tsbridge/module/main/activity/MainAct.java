package com.caltelor.tsbridge.module.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.UpdateDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.module.main.entity.response.ResUpdate;
import com.caltelor.tsbridge.module.main.event.TotalNumberEvent;
import com.caltelor.tsbridge.module.main.fragment.PHomeFrag;
import com.caltelor.tsbridge.module.main.fragment.PMyFrag;
import com.caltelor.tsbridge.module.main.fragment.SHomeFrag;
import com.caltelor.tsbridge.module.main.fragment.SMyFrag;
import com.caltelor.tsbridge.module.main.fragment.THomeFrag;
import com.caltelor.tsbridge.module.main.fragment.TMyFrag;
import com.caltelor.tsbridge.module.my.student.ParentsPwdAct;
import com.caltelor.tsbridge.module.service.DownloadApkService;
import com.caltelor.tsbridge.module.service.NetTypeReceiver;
import com.caltelor.tsbridge.utils.LText;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.caltelor.tsbridge.utils.T;
import com.droid.base.activity.BaseActivity;
import com.droid.base.adapter.BaseVPAdapter;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页
 */
public class MainAct extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Update dialogs are shown only while this is true. onResume sets it to true, onPause to false.
     */
    public static boolean MainActivityIsTopping;
    @BindView(R.id.vp)
    com.caltelor.tsbridge.view.ViewPager vp;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_index_text)
    RadioButton rbIndexText;
    @BindView(R.id.lin_index)
    LinearLayout linIndex;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.rb_my_text)
    RadioButton rbMyText;
    @BindView(R.id.lin_my)
    LinearLayout linMy;
    PHomeFrag pHomeFrag;
    PMyFrag pMyFrag;

    SHomeFrag sHomeFrag;
    SMyFrag sMyFrag;


    THomeFrag tHomeFrag;
    TMyFrag tMyFrag;

    /**
     * 0 is the home tab and 1 is the my tab. onResume replays it through resumeTab. onClick and
     * onPageSelected update it, so a swipe is kept too.
     */
    int lastTab;
    private int role;

    private boolean mShowedUpdateDialogInStrong = false;
    private UpdateDialog mVersionUpdateDialogInStrong;
    private boolean mShowedUpdateDialogInWeak = false;
    private UpdateDialog mVersionUpdateDialogInWeak;

    /**
     * Last count from getNewMsg. It keeps its old value when a request fails or returns no body.
     */
    int totalnumber;

    public int getTotalnumber() {
        return totalnumber;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // parseInt throws NumberFormatException if type is null or not a number. Roles 1, 2 and 3
        // pick the T, S or P fragment pair.
        role = Integer.parseInt(UserManager.getUser().type);
        initFragment();
        getUpdate();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        vp.setInvokeScroll(true);
        // performClick goes through onClick, so both check states, the pager page and lastTab are
        // all reapplied together.
        resumeTab(lastTab);
        MainActivityIsTopping = true;
        System.out.println("onResume------------->MainAct" + 11111111);
        // Runs on every resume, so the count is refreshed whenever the screen comes back.
        getNewMsg();
    }


    /**
     * Posts the count as a TotalNumberEvent on the default EventBus. A null body and any failure
     * are ignored.
     */
    public void getNewMsg() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> hashMap = Http.getBasicParam();
        hashMap.put("uid", UserManager.getCurrentUid());
        hashMap.put("isnew", "1");
        Call<ResTeacherMsg> call = userApi.getstudentmsg_num(hashMap);
        setIs1Request(false);
        request(call, new Callback<ResTeacherMsg>() {
            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg numberResponse = response.body();
                if (numberResponse != null) {
                    System.out.println("Number------------->MainAct" + numberResponse.totalnumber);
                    totalnumber = numberResponse.totalnumber;
                    EventBus.getDefault().post(new TotalNumberEvent(totalnumber));
                }
            }

            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable e) {

            }
        }, null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MainActivityIsTopping = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initFragment() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        // A role other than 1, 2 or 3 leaves the list empty, and the pager then has no pages.
        if (role == 1) {
            tHomeFrag = new THomeFrag();
            tMyFrag = new TMyFrag();
            list.add(tHomeFrag);
            list.add(tMyFrag);
        } else if (role == 2) {
            sHomeFrag = new SHomeFrag();
            sMyFrag = new SMyFrag();
            list.add(sHomeFrag);
            list.add(sMyFrag);
        } else if (role == 3) {
            pHomeFrag = new PHomeFrag();
            pMyFrag = new PMyFrag();
            list.add(pHomeFrag);
            list.add(pMyFrag);
        }
        BaseVPAdapter baseVPAdapter = new BaseVPAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(baseVPAdapter);
        vp.addOnPageChangeListener(this);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        vp.setOffscreenPageLimit(2);
    }

    /**
     * Values other than 0 and 1 do nothing.
     */
    private void resumeTab(int lastTab) {
        switch (lastTab) {
            case 0:
                rbIndex.performClick();
                break;
            case 1:
                rbMy.performClick();
                break;
        }
    }

    /**
     * navigation bar click
     */
    @OnClick({R.id.rb_index, R.id.rb_index_text, R.id.lin_index, R.id.rb_my, R.id.rb_my_text, R.id.lin_my})
    public void onClick(View view) {
        // Each tab has an icon button and a text button that are checked separately. Clearing all
        // four first leaves only the chosen pair checked.
        resetNav();
        switch (view.getId()) {
            case R.id.rb_index:
            case R.id.rb_index_text:
            case R.id.lin_index:
                rbIndex.setChecked(true);
                rbIndexText.setChecked(true);
                vp.setCurrentItem(0);
                lastTab = 0;
                break;
            case R.id.rb_my:
            case R.id.rb_my_text:
            case R.id.lin_my:
                rbMy.setChecked(true);
                rbMyText.setChecked(true);
                vp.setCurrentItem(1);
                lastTab = 1;
                break;
        }
    }

    private void resetNav() {
        rbIndex.setChecked(false);
        rbIndexText.setChecked(false);
        rbMy.setChecked(false);
        rbMyText.setChecked(false);
    }


    @Override
    public void onPageSelected(int position) {
        // This keeps the nav bar and lastTab in step when the page changes by swiping or by
        // setCurrentItem.
        resetNav();
        setTabCheck(position);
        lastTab = position;
    }

    private void setTabCheck(int position) {
        switch (position) {
            case 0:
                rbIndex.setChecked(true);
                rbIndexText.setChecked(true);
                break;
            case 1:
                rbMy.setChecked(true);
                rbMyText.setChecked(true);
                break;
        }
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainAct.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }


    /**
     * Reports the installed version with os 1. Code 200 with upgradeinfo opens a dialog. Any other
     * code shows msg as a toast. A null body or a failure does nothing.
     */
    public void getUpdate() {
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> hashMap = Http.getBasicParam();
        hashMap.put("version", MobileUtil.getVersion(App.getInstance()));
        hashMap.put("os", 1);
        Call<ResUpdate> call = userApi.getupgradeinfo(hashMap);
        setIs1Request(false);
        request(call, new Callback<ResUpdate>() {
            @Override
            public void onResponse(Call<ResUpdate> call, Response<ResUpdate> response) {
                ResUpdate resUpdate = response.body();
                if (resUpdate != null) {
                    L.i(resUpdate.toString());
                    if (resUpdate.code == 200) {
                        if (resUpdate.upgradeinfo != null) {
                            showVersionUpdateDialog(resUpdate.upgradeinfo.type, resUpdate.upgradeinfo.url, resUpdate.upgradeinfo.content, resUpdate.upgradeinfo.currentversion);
                        }
                    } else {
                        MainAct.this.t(resUpdate.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUpdate> call, Throwable e) {

            }
        }, null);
    }

    /**
     * 判断是否检测到新版本以及升级状态
     */
    private void showVersionUpdateDialog(int type, String url, String content, String currentversion) {
        // Type 1 is the optional update and type 2 the forced one. Any other type shows nothing.
        if (type == 1) {
            showVersionUpdateDialogInWeak(url, content, currentversion);
        } else if (type == 2) {
            showVersionUpdateDialogInStrong(url, content, currentversion);
        }
    }

    /**
     * 显示强制升级
     */
    private void showVersionUpdateDialogInStrong(final String url, String content, String version) {
        L.i("showVersionUpdateDialogInStrong");
        // The response is handled asynchronously. If the flag is still false when it arrives, no
        // dialog appears.
        if (MainActivityIsTopping == false) {
            return;
        }
        // The forced dialog is shown at most once per activity instance.
        if (mShowedUpdateDialogInStrong) {
            return;
        }
        if (mVersionUpdateDialogInStrong != null) {
            mVersionUpdateDialogInStrong = null;
        }
        mVersionUpdateDialogInStrong = new UpdateDialog(this, 3);
        // With no close button and cancelling disabled, the confirm button is the only way out of
        // the dialog.
        mVersionUpdateDialogInStrong.setCloseVisible(View.GONE);
        mVersionUpdateDialogInStrong.setCancelable(false);
        mVersionUpdateDialogInStrong.setCanceledOnTouchOutside(false);
        mVersionUpdateDialogInStrong
                .setTitleText("发现新版本V" + version)
                .setContentText(LText.empty(content) ? "您有新的版本，请下载更新后再使用" : content)
                .setConfirmText("立即升级")
                .setConfirmClickListener(new UpdateDialog.OnSweetClickListener() {//更新点击监听
                    @Override
                    public void onClick(UpdateDialog sweetAlertDialog) {
                        T.sl("正在下载，请稍候...");
                        if (mVersionUpdateDialogInStrong != null) {
                            mVersionUpdateDialogInStrong.dismissWithAnimation();
                        }
                        L.e("url " + url);
                        // The dialog reference is dropped after dismissing, before the download
                        // service starts.
                        mVersionUpdateDialogInStrong = null;
                        Intent intent = new Intent(MainAct.this, DownloadApkService.class);
                        intent.putExtra("url", url);
                        startService(intent);
                    }
                });
        // Only the search key is consumed here. Back is already blocked by setCancelable(false).
        mVersionUpdateDialogInStrong.setOnKeyListener(new DialogInterface.OnKeyListener() {//屏蔽搜索键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        // The dialog is not shown on a finishing activity. The once-flag is set only when show
        // actually runs.
        if (!isFinishing()) {
            mShowedUpdateDialogInStrong = true;
            mVersionUpdateDialogInStrong.show();
        }
    }

    /**
     * 显示版本升级对话框 略升级
     */
    private void showVersionUpdateDialogInWeak(final String url, String content, String version) {
        // On Wi-Fi the download starts at once. There is no dialog, and the top and once-only
        // checks are skipped.
        if (NetTypeReceiver.getCurrentNetType() == NetTypeReceiver.NET_TYPE_WIFI) {
            // 直接下载
            Intent intent = new Intent(MainAct.this, DownloadApkService.class);
            intent.putExtra("url", url);
            startService(intent);
            return;
        }
        if (MainActivityIsTopping == false) {
            return;
        }
        // The optional dialog is likewise shown at most once per activity instance.
        if (mShowedUpdateDialogInWeak) {
            return;
        }
        if (mVersionUpdateDialogInWeak != null) {
            mVersionUpdateDialogInWeak = null;
        }
        mVersionUpdateDialogInWeak = new UpdateDialog(this, 3);
        // Unlike the forced dialog, this one can be dismissed with back, an outside touch or the
        // close button.
        mVersionUpdateDialogInWeak.setCancelable(true);
        mVersionUpdateDialogInWeak.setCanceledOnTouchOutside(true);
        mVersionUpdateDialogInWeak
                .setTitleText("发现新版本V" + version)
                .setContentText(LText.empty(content) ? "您有新的版本，请下载更新后再使用" : content)
                .setConfirmText("立即升级")
                .setCloseVisible(View.VISIBLE)
                .setConfirmClickListener(new UpdateDialog.OnSweetClickListener() {//更新点击监听
                    @Override
                    public void onClick(UpdateDialog sweetAlertDialog) {
                        T.sl("正在下载，请稍候...");
                        if (mVersionUpdateDialogInWeak != null) {
                            mVersionUpdateDialogInWeak.dismissWithAnimation();
                        }
                        mVersionUpdateDialogInWeak = null;
                        Intent intent = new Intent(MainAct.this, DownloadApkService.class);
                        intent.putExtra("url", url);
                        startService(intent);
                    }
                });
        mVersionUpdateDialogInWeak.setOnKeyListener(new DialogInterface.OnKeyListener() {//屏蔽搜索键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        if (!isFinishing()) {
            mShowedUpdateDialogInWeak = true;
            mVersionUpdateDialogInWeak.show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * 判断是否设置密码!!!
     */
    private void isSetParents() {
        // A response code of 500 shows msg and opens ParentsPwdAct. Another non-200 code only
        // shows msg. Code 200 does nothing.
        UserApi userApi = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> hashMap = Http.getBasicParam();
        hashMap.put("uid", UserManager.getCurrentUid());
        // Sends the device MAC address along with the uid.
        hashMap.put("mac", MobileUtil.getMacAddress(this));
        Call<ResponseBase> call = userApi.isset_parentspwd(hashMap);
        setIs1Request(false);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase base = response.body();
                if (base != null) {
                    L.i(base.toString());
                    if (base.code == 500) {
                        MainAct.this.t(base.msg);
                        ParentsPwdAct.intent(MainAct.this);
                    } else if (base.code != 200) {
                        MainAct.this.t(base.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable e) {

            }
        }, null);
    }
}
