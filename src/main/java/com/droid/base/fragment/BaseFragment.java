/*
 * Lays a screen out as a vertical LinearLayout: an optional toolbar sits above a FrameLayout that
 * takes the rest of the height. Once the view exists, initFragment runs before requestData.
 * request wraps a Retrofit call in one of two modes. In page mode a loading overlay covers the
 * content and is swapped for an http error overlay on failure; tapping that overlay retries
 * requestData. In action mode the activity's loading dialog is shown and a failure ends in a
 * toast. Both request methods call requestDone after the caller's callback.
 */
package com.droid.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.droid.base.BaseApplication;
import com.droid.base.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows getToolbarLayout() (0 = none) above getLayout(), binds the views, then calls
 * initFragment(arguments) and requestData().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Parent of the content layout and of every overlay. It is null until onCreateView runs, and
     * showPageView does nothing while it is null.
     */
    private FrameLayout contentLayout;
    // loading or http error layout laid over the content of the first request
    private View pageView;
    /**
     * Read once at the start of each request(), so changing it later does not affect calls already
     * enqueued.
     */
    private boolean is1Request;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getToolbarLayout() != 0) {
            inflater.inflate(getToolbarLayout(), root);
        }
        contentLayout = new FrameLayout(getActivity());
        // A height of 0 with weight 1 makes the content take all the height left below the
        // toolbar.
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inflater.inflate(getLayout(), contentLayout);
        // Binding against root finds views of both the toolbar layout and the content layout.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Subclasses get an empty Bundle instead of null when the fragment has no arguments.
        initFragment(arguments != null ? arguments : new Bundle());
        requestData();
    }

    protected abstract int getLayout();

    protected abstract int getToolbarLayout();

    protected abstract void initFragment(Bundle bundle);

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
        // Captured as finals, so the callbacks close the overlay or dialog that this call opened,
        // even if is1Request changes in between.
        final boolean page = is1Request;
        final FragmentActivity activity = getActivity();
        if (page) {
            showPageView(BaseApplication.getInstance().getLoadingLayout(), loadingText);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).loadingShow(loadingText);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (page) {
                    // The overlay or dialog is closed before the isAdded check, so it goes away
                    // even when the fragment has left its activity.
                    removePageView();
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).loadingClose();
                }
                // a fragment that has left its activity (closed screen) has no views to show it in
                if (!isAdded()) {
                    return;
                }
                callback.onResponse(call, response);
                // requestDone always comes after the caller's own callback, on success and on
                // failure alike.
                requestDone();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (page) {
                    // In page mode the error overlay stays up and no toast is shown.
                    showHttpError();
                } else {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).loadingClose();
                    }
                    t("网络连接失败，请稍后重试");
                }
                if (!isAdded()) {
                    return;
                }
                callback.onFailure(call, t);
                requestDone();
            }
        });
    }

    /**
     * Runs the call in the background: no loading and no error layout.
     */
    public <T> void requestNoLoading(Call<T> call, final Callback<T> callback) {
        // Unlike request, there is no isAdded check here: the callback and requestDone run even
        // after the fragment has left its activity.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
                requestDone();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
                requestDone();
            }
        });
    }

    public void t(String msg) {
        // A null or empty message, or a fragment with no activity, shows nothing.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showHttpError() {
        View error = showPageView(BaseApplication.getInstance().getHttpErrorLayout(), null);
        // showPageView returns null before the content layout exists, and then no retry listener
        // is set.
        if (error != null) {
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is removed before requestData runs again. Whether a loading
                    // overlay then appears depends on is1Request at that moment.
                    removePageView();
                    requestData();
                }
            });
        }
    }

    private View showPageView(int layout, String text) {
        if (contentLayout == null) {
            return null;
        }
        // At most one overlay at a time: a loading overlay is replaced by the error overlay and
        // the other way round.
        removePageView();
        // It is inflated without attaching and added last, so the FrameLayout draws it above the
        // content.
        pageView = LayoutInflater.from(contentLayout.getContext()).inflate(layout, contentLayout, false);
        // keeps touches from reaching the content underneath
        pageView.setClickable(true);
        // text is null when the error overlay is shown.
        BaseActivity.setLoadingText(pageView, text);
        contentLayout.addView(pageView);
        return pageView;
    }

    private void removePageView() {
        if (pageView != null) {
            // contentLayout is non-null here, because pageView is only ever set after that null
            // check.
            contentLayout.removeView(pageView);
            pageView = null;
        }
    }
}
