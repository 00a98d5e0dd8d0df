/*
 * Splash screen that asks for runtime permissions and then, after two seconds, routes to the
 * guide, the main screen or login. initActivity collects each permission that is neither granted
 * nor due a rationale and requests them in one batch. It calls init directly when the batch is
 * empty; otherwise onRequestPermissionsResult calls it, whatever the user answered. init saves
 * MobileUtil's channel into SP and posts the routing step on the content view. Routing reads
 * "guide_app", which stays true until GuideAct clears it, and then the user's login state.
 */
package com.caltelor.tsbridge.module.splash;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.main.activity.MainAct;
import com.caltelor.tsbridge.utils.MobileUtil;
import com.caltelor.tsbridge.utils.PermissionUtil;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashAct extends BaseActivity {
    /**
     * Matched in onRequestPermissionsResult; a result with any other code leaves init uncalled.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    @BindView(R.id.content)
    RelativeLayout content;

    @Override
    protected void setOrientation() {
        super.setOrientation();
        // Android requires requestWindowFeature before setContentView, so this hook has to stay
        // ahead of the content being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        List<String> permissionList = new ArrayList<>();
        // A permission joins the list only if it is not granted and no rationale is due. One the
        // user has already denied, which makes the rationale check true, is left out and not asked
        // again here.
        if (!PermissionUtil.checkPermission(android.Manifest.permission.READ_PHONE_STATE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionUtil.checkPermission(android.Manifest.permission.CAMERA) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!PermissionUtil.checkPermission(android.Manifest.permission.RECORD_AUDIO) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!PermissionUtil.checkPermission(Manifest.permission.GET_TASKS) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_TASKS)) {
            permissionList.add(Manifest.permission.GET_TASKS);
        }
        // READ_EXTERNAL_STORAGE was added in API 16 (JELLY_BEAN), so it is only requested on that
        // level and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && !PermissionUtil.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // If only CAMERA and RECORD_AUDIO are missing, the array has length 2 and a single request
        // is made. If none are missing, the length is 0 and init runs at once.
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // grantResults are not inspected, so init runs whether or not each permission was granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            init();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void requestData() {

    }

    private void init() {
        String channel = MobileUtil.getChannelFromSD();
        SP.get().putString("umeng_channel", channel);
        // Posted on the content view with a 2 * 1000 ms delay, so routing runs on the main thread
        // two seconds after init.
        content.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is already finishing by the time the delay ends, no next
                        // screen is started.
                        if (isFinishing()) return;
                        // The default of true sends a fresh install, with nothing stored, to the
                        // guide. Once GuideAct writes false, a logged-in user goes to MainAct and
                        // everyone else goes to LoginAct.
                        if (SP.get().getBoolean("guide_app", true)) {
                            GuideAct.intent(SplashAct.this);
                        } else {
                            if (UserManager.getUser().isLogin()) MainAct.intent(SplashAct.this);
                            else LoginAct.intent(SplashAct.this);
                        }
                        // Finishing removes the splash so back from the next screen does not
                        // return to it.
                        finish();
                    }
                }, 2 * 1000);
    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
