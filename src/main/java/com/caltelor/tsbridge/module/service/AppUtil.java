/*
 * Static helpers that start or finish Activities with a chosen transition, show or hide the soft
 * keyboard, and deep-copy objects. Each start overload passes to its fullest form, which checks
 * its inputs, starts the target and then calls jumpActivityAnim. finishActivity likewise finishes
 * before it calls finishActivityAnim. Overloads without an animation argument use code 1.
 */
package com.caltelor.tsbridge.module.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.caltelor.tsbridge.R;
import com.droid.base.utils.log.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用工具类
 */
public class AppUtil {

    private static final String tag = AppUtil.class.getSimpleName();

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false, 1);
    }

    public static void startActivity(Context context, Intent intent, int anim) {
        startActivity(context, intent, false, anim);
    }

    public static void startActivity(Context context, Intent intent, boolean finish) {
        startActivity(context, intent, finish, 1);
    }

    //anim-0无动画 1-水平 2-渐隐
    public static void startActivity(Context context, Intent intent, boolean finish, int anim) {
        // A null context or intent is ignored silently, with nothing logged.
        if (context == null || intent == null) {
            return;
        }

        // The intent needs an explicit component or a non-empty action; otherwise nothing starts.
        if (intent.getComponent() == null && TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // The caller is finished only after the start call, and only if it is an Activity; any
        // other context just starts the target.
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }

        // Comes last because a pending transition applies to the start or finish call just before
        // it.
        jumpActivityAnim(context, anim);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        startActivityForResult(context, intent, requestCode, 1);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode, int anim) {
        if (context == null || intent == null) {
            L.i(tag, "跳转Activity时，context或intent不能为空");
            return;
        }

        if (!(context instanceof Activity)) {
            L.i(tag, "跳转Activity并需要返回值时，context必须为Activity");
            return;
        }

        Activity activity = (Activity) context;

        // Stricter than startActivity: an action-only intent is rejected here, so the target must
        // be an explicit component.
        if (intent.getComponent() != null) {//跳转的Activity
            activity.startActivityForResult(intent, requestCode);
        } else {
            L.i(tag, "跳转Activity时，跳转目标不能为空");
            return;
        }

        jumpActivityAnim(context, anim);
    }

    public static void finishActivity(Context context) {
        finishActivity(context, 1);
    }

    public static void finishActivity(Context context, int anim) {
        if (context == null || !(context instanceof Activity)) {
            L.i(tag, "销毁Activity时，context不能为空或必须为Activity");
            return;
        }
        Activity activity = (Activity) context;
        activity.finish();

        finishActivityAnim(activity, anim);
    }

    /**
     * Code 0 removes the animation, 2 uses fades and 3 an upward glide, while 1 or any other value
     * uses the default enter/exit pair; a non-Activity context gets no transition.
     */
    private static void jumpActivityAnim(Context context, int anim) {// anim-0无动画 1-水平 2-渐隐
        Activity activity = null;
        {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        if (activity == null) {
            return;
        }

        switch (anim) {
            case 0:
                activity.overridePendingTransition(0, 0);
                break;
            case 1:
                activity.overridePendingTransition(R.anim.activity_new_enter_default, R.anim.activity_old_exit_default);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.activity_new_enter_up_glide, R.anim.activity_old_exit_up_glide);
                break;
            default:
                activity.overridePendingTransition(R.anim.activity_new_enter_default, R.anim.activity_old_exit_default);
                break;
        }
    }

    /**
     * Reverse of jumpActivityAnim: codes 1 and 3 and the default pair the old screen entering with
     * the new one exiting, and code 2 reuses the same fades.
     */
    private static void finishActivityAnim(Activity activity, int anim) { // anim-0无动画 1-水平 2-渐隐
        switch (anim) {
            case 0:
                activity.overridePendingTransition(0, 0);
                break;
            case 1:
                activity.overridePendingTransition(R.anim.activity_old_enter_default, R.anim.activity_new_exit_default);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.activity_old_enter_up_glide, R.anim.activity_new_exit_up_glide);
                break;
            default:
                activity.overridePendingTransition(R.anim.activity_old_enter_default, R.anim.activity_new_exit_default);
                break;
        }
    }

    /**
     * 显示软件盘
     */
    public static void showSoftInput(Context mActivity, View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view takes focus first so it is the input target when the keyboard is asked to
            // show; flag 0 is an ordinary, non-forced request.
            view.requestFocusFromTouch();
            imm.viewClicked(view);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSoftInput(Context mContext, View view) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //当前软键盘开放的状态下
        if (im != null && im.isActive(view)) {
            // Acts only while the view is the active input target; HIDE_NOT_ALWAYS keeps a
            // keyboard the user explicitly opened.
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Like hideSoftInput but without the isActive check, so it hides through the layout's window
     * token whichever view has focus.
     */
    public static void hideSoftInput_ll(Context mContext, LinearLayout view) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Deep copy made by serializing obj to a byte array and reading it back. obj and everything it
     * references must be Serializable, or NotSerializableException is thrown. A null obj comes
     * back as null.
     */
    public static <T> T cloneObject(T obj) throws Exception {
        ObjectOutputStream os = null;
        ByteArrayOutputStream bs = null;
        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;
        T cloneObj = null;
        try {
            bs = new java.io.ByteArrayOutputStream();
            os = new ObjectOutputStream(bs);
            os.writeObject(obj);
            bis = new ByteArrayInputStream(bs.toByteArray());
            ois = new ObjectInputStream(bis);
            cloneObj = (T) ois.readObject();
            return cloneObj;
        } finally {
            // Closes the streams in reverse order of opening, and skips any stream that was never
            // created because an earlier step threw.
            if (ois != null)
                ois.close();
            if (bis != null)
                bis.close();
            if (os != null)
                os.close();
            if (bs != null)
                bs.close();
        }
    }
}
