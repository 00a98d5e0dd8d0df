/*
 * Settings screen that shows the combined size of the app's internal and external cache folders
 * and lets the user clear them. It also toggles the stored net_config_3_4_g preference, shows the
 * app version, opens the password and about screens, and logs out. Cache sizing and clearing run
 * on background threads and report back through handler messages, which update the cache label on
 * the handler's thread. Confirm dialogs guard clearing and logout, and onDestroy interrupts both
 * threads and nulls the handler, which the clearing thread checks before posting.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.user.EditPsdAct;
import com.caltelor.tsbridge.utils.FileCacheUtils;
import com.caltelor.tsbridge.utils.SP;
import com.caltelor.tsbridge.view.MSwitchButton;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.sb_netconfig)
    MSwitchButton mSbNetConfig;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_edit_psd)
    RelativeLayout rlEditPsd;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;

    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The cache size loads on its own thread, so the label fills in after this method returns.
        tvTitle.setText("设置");
        showCachSize();
        showNetConfig();
        tvVersion.setText(AboutAct.getVersion(this));
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    private void showNetConfig() {
        // The switch is set from App's current value before the listener is attached, so this
        // first setChecked does not write the preference back.
        mSbNetConfig.setChecked(App.getInstance().getAllow34G());
        mSbNetConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written straight to SP under this key.
                SP.get().putBoolean("net_config_3_4_g", isChecked);
            }
        });
    }

    private void showCachSize() {
        threadCach = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Adds the external and internal cache folder sizes and formats the total as
                    // one string.
                    String cacheSize = FileCacheUtils.getFormatSize
                            (FileCacheUtils.getFolderSize(getApplicationContext().getExternalCacheDir()) +
                                    FileCacheUtils.getFolderSize(getApplicationContext().getCacheDir()));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = cacheSize;
                    // Posted as what 1 so handleMessage sets the label on the handler's thread
                    // instead of this worker thread.
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadCach.start();
    }

    private void deleteCach() {
        // The progress dialog stays open until the what 0 message reaches handleMessage, which
        // closes it.
        loadingShow("清除缓存...");
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Internal cache is cleared before external, both off the main thread.
                FileCacheUtils.cleanInternalCache(getApplicationContext());
                FileCacheUtils.cleanExternalCache(getApplicationContext());
                // onDestroy nulls the handler when the screen was left meanwhile
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either thread may already have finished; interrupting a finished thread has no effect.
        if (thread != null) {
            thread.interrupt();
        }
        if (threadCach != null) {
            threadCach.interrupt();
        }
        // Nulled after super so the clearing thread's null check drops its message.
        handler = null;
    }

    Thread thread;
    Thread threadCach;
    // what 0: cache cleared; what 1: obj holds the formatted cache size
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingClose();
                    // Shows 0M directly instead of measuring the folders again after clearing.
                    tvCache.setText("0M");
                    break;
                case 1:
                    tvCache.setText(msg.obj.toString());
                    break;

            }
        }
    };

    @OnClick({R.id.iv_back, R.id.rl_about,
            R.id.rl_edit_psd, R.id.rl_exit,
            R.id.rl_clear_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.rl_clear_cache:
                // The cache is cleared only when the dialog's confirm is chosen; cancel does
                // nothing.
                AlertCommonDialog dialog = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                    @Override
                    public void confirm() {
                        deleteCach();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setNo("取消");
                dialog.setYes("确定");
                dialog.setTitle("确定要清除缓存？");
                dialog.showTwo();
                break;
            case R.id.rl_edit_psd:
                EditPsdAct.intent(this);
                break;
            case R.id.rl_about:
                AboutAct.intent(this);
                break;
            case R.id.rl_exit:
                // Same confirm pattern: the logout request is sent only after the user confirms.
                AlertCommonDialog adialog = new AlertCommonDialog(this, new AlertCommonDialog.ICommonDialogListener() {
                    @Override
                    public void confirm() {
                        logout();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                adialog.setNo("取消");
                adialog.setYes("确定");
                adialog.setTitle("确定要退出登录？");
                adialog.showTwo();
                break;
        }
    }

    private void logout() {
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        // Sends the current uid to the UserApi logout endpoint through BaseActivity's request.
        request(Http.getInstance().create(UserApi.class).logout(params), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    // The local session is cleared and the screen closed only on code 200; any
                    // other code shows the server message and leaves the local session as it is.
                    if (res.code == 200) {
                        UserManager.logout();
                        finish();
                    } else {
                        t(res.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Starts the settings screen from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SetAct.class);
        activity.startActivity(intent);
    }

}
