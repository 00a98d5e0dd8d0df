/*
 * Checks and requests runtime permissions without the caller passing an Activity. checkPermission
 * registers lifecycle callbacks on the App instance the first time it runs, and those callbacks
 * keep a weak reference to whichever Activity resumed last; checkPermissionAndApply then starts
 * the request from that Activity. Because registration waits for the first check, an Activity
 * resumed before that call is not recorded until it resumes again. Both fields are static and
 * shared by all callers.
 */
package com.caltelor.tsbridge.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.caltelor.tsbridge.module.App;

import java.lang.ref.WeakReference;

/**
 * 运行时权限检查与申请
 */
public class PermissionUtil {
    /**
     * The Application the callbacks were registered on; track compares against it so they are
     * registered only once per Application instance.
     */
    private static Application trackedApp;
    // 最近一个 onResume 的 Activity，申请权限时用它发起，结果回到它的 onRequestPermissionsResult
    private static WeakReference<Activity> resumed;

    public static boolean checkPermission(String permission) {
        track();
        // Any result other than PERMISSION_GRANTED, including denial, gives false.
        return ContextCompat.checkSelfPermission(App.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 0：已授权；1：已向当前 Activity 发起申请；-1：用户拒绝过（或没有可用的 Activity），不再申请
     */
    public static int checkPermissionAndApply(String permission, int requestCode) {
        if (checkPermission(permission)) {
            return 0;
        }
        // The reference is weak, so a collected Activity reads as null and leads to -1.
        Activity activity = resumed == null ? null : resumed.get();
        // shouldShowRequestPermissionRationale is true after the user has denied the permission
        // before; then no dialog is started and -1 lets the caller decide what to show.
        if (activity == null || activity.isFinishing()
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return -1;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return 1;
    }

    private static void track() {
        Application app = App.getInstance();
        // A null App returns without recording anything, so a later call retries the registration.
        if (app == null || app == trackedApp) {
            return;
        }
        trackedApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume events are used; each newer resume replaces the reference, and a
                // paused or finishing Activity stays referenced until then, which is why
                // checkPermissionAndApply also tests isFinishing.
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
