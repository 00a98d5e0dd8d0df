/*
 * Application object: it publishes itself through a static field, starts chat and push services,
 * and tracks activities through lifecycle callbacks. Created activities are pushed onto a stack
 * and destroyed ones are removed, which lets Exit finish them all. A started-minus-stopped counter
 * tells whether any activity is visible. It also caches the display size and a class-student list,
 * and it supplies the layout ids and flags its base class asks for.
 */
package com.caltelor.tsbridge.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.WindowManager;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.home.entity.ResClassStudent;
import com.caltelor.tsbridge.module.service.NetTypeReceiver;
import com.caltelor.tsbridge.utils.NotifyUtils;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class App extends BaseApplication {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    public static App app;

    /**
     * Incremented on each activity start and decremented on each stop, so it stays above zero
     * while at least one activity is started.
     */
    private static int activityCount;

    private int displayWidth;
    private int displayHeight;
    private Stack<Activity> activities = new Stack<>();

    private ArrayList<ResClassStudent> classStudentList;

    public static App getInstance() {
        return app;
    }


    @Override
    public boolean isRelease() {
        return false;
    }

    @Override
    public boolean isLogOpen() {
        return true;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that anything reached during the base class's startup
        // can already call getInstance.
        app = this;
        super.onCreate();
        ChatManager.init(this);
        // the network type at start; NetTypeReceiver (manifest) follows its changes
        NetTypeReceiver.init(this);
        initLifecycleCallback();
        initPush();

    }

    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Log.e("deviceToken--->", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("device--->", s + s1);
            }
        });
    }

    private void initLifecycleCallback() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed on creation and removed on destruction, so the stack holds the activities
                // alive now, with the oldest at the bottom.
                if (activities != null) {
                    activities.push(activity);
                    System.out.println(activities);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                NotifyUtils.clearNotifications(); // 当有activity启动的时候就清除通知
                activityCount++;//计数器+1
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;//计数器-1
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activities != null) {
                    activities.remove(activity);
                    System.out.println(activities);
                }
            }
        });
    }


    /**
     * Pops and finishes every tracked activity; the later onActivityDestroyed calls find nothing
     * left to remove, because popping already took each one off.
     */
    public void Exit() {
        while (null != activities && activities.size() > 0) {
            Activity temp = activities.pop();
            temp.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes from secondary dex files are loaded, so
        // that multidex works on platforms without native support.
        MultiDex.install(this);
    }


    public static final boolean isAppForground() {
        return activityCount > 0;
    }


    // 项目的缓存文件
    private File mCacheFile;

    /**
     * Prefers the external cache when storage is mounted or built in; when getExternalCacheDir
     * gives null, it falls back to the internal cache.
     */
    public File getAppCacheDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            mCacheFile = getExternalCacheDir();
        }
        if (mCacheFile == null) {
            mCacheFile = getCacheDir();
        }
        return mCacheFile;
    }


    public int getDisplayWidth() {
        // 0 means the width has not been read yet; the first reading is kept for all later calls.
        if (displayWidth == 0)
            displayWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        return displayWidth;
    }

    public int getDisplayHeight() {
        if (displayHeight == 0)
            displayHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        return displayHeight;
    }


    public ArrayList<ResClassStudent> getClassStudentList() {
        return classStudentList;
    }

    /**
     * Removes only the first student with this uid and returns at once, which also stops the
     * for-each loop from going on over a list it just modified (that would throw
     * ConcurrentModificationException). A null or empty list is a no-op.
     */
    public void removeStudentById(String uid) {
        if (classStudentList != null && classStudentList.size() > 0) {
            for (ResClassStudent s : classStudentList) {
                if (uid.equals(s.uid)) {
                    classStudentList.remove(s);
                    return;
                }
            }
        }
    }

    public void setClassStudentsList(ArrayList<ResClassStudent> studentsList) {
        this.classStudentList = studentsList;
    }

    /**
     * Reads the boolean under "net_config_3_4_g", which defaults to false when it has never been
     * written.
     */
    public boolean getAllow34G() {
        return SP.get().getBoolean("net_config_3_4_g", false);
    }

    /**
     * This and the next three return the layout ids the base class asks for.
     */
    @Override
    public int getBErrorLayout() {
        return R.layout.layout_berror;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.layout_empty;
    }

    @Override
    public int getHttpErrorLayout() {
        return R.layout.layout_herror;
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.layout_loading;
    }


}
