/*
 * Wraps each subclass layout under an optional toolbar and runs Retrofit calls in one of two
 * loading styles. onCreate builds and binds the views before initActivity and requestData, so both
 * can use bound views. Page requests lay a loading view over the content and replace it with a
 * retry view on failure. Other requests use a modal dialog and a toast. In both styles the loading
 * UI is cleared before the caller's callback runs, and requestDone follows.
 */
package com.droid.base.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.droid.base.BaseApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows getToolbarLayout() (0 = none) above getLayout(), binds the views, then calls
 * initActivity(extras) and requestData().
 */
public abstract class BaseActivity extends FragmentActivity {

    private FrameLayout contentLayout;
    // loading or http error layout laid over the content of the first request
    private View pageView;
    private Dialog loadingDialog;
    /**
     * Starts as false, so requests use the dialog style until a subclass switches it on.
     */
    private boolean is1Request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is built; subclasses override setOrientation to replace the default
        // portrait lock.
        setOrientation();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getToolbarLayout() != 0) {
            getLayoutInflater().inflate(getToolbarLayout(), root);
        }
        contentLayout = new FrameLayout(this);
        // Height 0 with weight 1 lets the content fill whatever the toolbar leaves. Page views
        // added to contentLayout therefore cover the content but never the toolbar.
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        getLayoutInflater().inflate(getLayout(), contentLayout);
        setContentView(root);
        // Binding after setContentView lets ButterKnife find views from both the toolbar layout
        // and the content layout.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // An empty Bundle stands in when there are no extras, so initActivity never receives null.
        initActivity(extras != null ? extras : new Bundle());
        requestData();
    }

    protected void setOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected abstract int getLayout();

    protected abstract int getToolbarLayout();

    protected abstract void initActivity(Bundle bundle);

    protected abstract void requestData();

    protected abstract void requestDone();

    /**
     * true: the next requests load the page, so loading covers the content and a failure shows the
     * http error layout; false: they are actions with a loading dialog and a toast on failure.
     */
    public void setIs1Request(boolean is1Request) {
        this.is1Request = is1Request;
    }

    public <T> void request(Call<T> call, final Callback<T> callback, String loadingText) {
        // Captured here so that the callbacks undo the same loading style they started, even if
        // is1Request changes before the reply arrives.
        final boolean page = is1Request;
        if (page) {
            showPageView(BaseApplication.getInstance().getLoadingLayout(), loadingText);
        } else {
            loadingShow(loadingText);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (page) {
                    removePageView();
                } else {
                    loadingClose();
                }
                // The loading UI is already gone here, so the caller's callback can show its own
                // page view or dialog without clashing with it.
                callback.onResponse(call, response);
                // Retrofit treats any received reply, HTTP error codes included, as onResponse, so
                // requestDone runs for those as well.
                requestDone();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (page) {
                    // The error view replaces the loading view, because showPageView removes the
                    // previous one; clicking it calls requestData again.
                    showHttpError();
                } else {
                    loadingClose();
                    t("网络连接失败，请稍后重试");
                }
                callback.onFailure(call, t);
                requestDone();
            }
        });
    }

    public void loadingShow(String text) {
        // The dialog is created once and reused, and its content is inflated again on each show so
        // that the new text appears.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // While the dialog is up, further calls do nothing, so overlapping requests share one
        // dialog and the first loadingClose dismisses it. Nothing is shown once the activity is
        // finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            View view = getLayoutInflater().inflate(BaseApplication.getInstance().getLoadingLayout(), null);
            setLoadingText(view, text);
            loadingDialog.setContentView(view);
            loadingDialog.show();
        }
    }

    public void loadingClose() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lays the http error layout over the content; a click on it removes it and calls
     * requestData() again.
     */
    public void showHttpError() {
        View error = showPageView(BaseApplication.getInstance().getHttpErrorLayout(), null);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePageView();
                requestData();
            }
        });
    }

    public void t(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private View showPageView(int layout, String text) {
        // At most one page view exists at a time; a new one replaces the old one.
        removePageView();
        // Inflated with contentLayout as parent but not attached, so the layout's own layout
        // params hold when addView attaches it.
        pageView = getLayoutInflater().inflate(layout, contentLayout, false);
        // keeps touches from reaching the content underneath
        pageView.setClickable(true);
        setLoadingText(pageView, text);
        // Added as the last child, so it draws on top of the content.
        contentLayout.addView(pageView);
        return pageView;
    }

    private void removePageView() {
        if (pageView != null) {
            contentLayout.removeView(pageView);
            pageView = null;
        }
    }

    /**
     * Puts the text into the first TextView of a loading layout.
     */
    public static boolean setLoadingText(View view, String text) {
        // Empty text leaves the layout's own text in place, and returning false ends the search.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            return true;
        }
        // The search is depth-first in child order, so the first TextView found gets the text. For
        // example, in a layout holding a ProgressBar and then a TextView, the ProgressBar returns
        // false and the TextView gets the text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (setLoadingText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
