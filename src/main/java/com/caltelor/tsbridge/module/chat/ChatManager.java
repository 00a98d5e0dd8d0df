/*
 * Wraps the Hyphenate chat SDK for the app. init sets up the SDK and EaseUI only in the app's main
 * process, login signs in and attaches a connection listener, and logout signs out. Disconnect
 * handling is moved to the main thread before any Toast is shown. init has to run before login or
 * logout.
 */
package com.caltelor.tsbridge.module.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.caltelor.tsbridge.module.App;
import com.droid.base.utils.log.L;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.util.NetUtils;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ChatManager {

    /**
     * check the application process name if process name is not qualified, then we think it is a service process and we will not init SDK
     */
    private static boolean isNotMainProcess(Context context) {
        // The main process carries the package name; any other name, or no name found, counts as a
        // secondary process.
        String processName = getAppName(context, android.os.Process.myPid());
        if (processName == null || !processName.equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        return false;

    }

    private static String getAppName(Context context, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    // This lookup throws for a process name that is not an installed package, for
                    // example "com.pkg:remote". The exception is swallowed and the loop moves on,
                    // so such a process ends with null.
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public static void init(Context context) {
        // Returns early in secondary processes, so the SDK is initialised only in the main process
        // even when the app runs several processes.
        if (isNotMainProcess(context))
            return;

        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
        // Debug mode is switched on unconditionally.
        EMClient.getInstance().setDebugMode(true);


        EMOptions easeUIOptions = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        easeUIOptions.setAcceptInvitationAlways(false);
        // EaseUI gets its own options object with the same friend-request setting.
        EaseUI.getInstance().init(context, easeUIOptions);
    }


    public static void login(String caltelorChatName, String caltelorPwd) {
        // Both success and failure are ignored here, so the caller is not told the result.
        EMClient.getInstance().login(caltelorChatName, caltelorPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
            }
        });

        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // 此处说明连接成功
                L.d("addConnectionListener  onConnected");
            }

            @Override
            public void onDisconnected(final int error) {
                // Observable.just delivers the code to onNext on the main thread, where Toasts can
                // be shown, and onCompleted then logs.
                Observable.just(error).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        L.d("onDisconnected");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer code) {
                        // 207 shows one Toast and 206 shows none. Any other code shows a network
                        // Toast only when NetUtils reports no network.
                        if (code == 207) {
                            Toast.makeText(App.getInstance(), "帐号已经被移除", Toast.LENGTH_SHORT).show();
                        } else if (code == 206) {
                        } else {
                            if (NetUtils.hasNetwork(App.getInstance())) {
                                //连接不到聊天服务器
                            } else {
                                Toast.makeText(App.getInstance(), "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    public static void logout() {
        // true asks the SDK to unbind the device token as well.
        EMClient.getInstance().logout(true);
    }
}
