/*
 * Shows a student's system messages in a paged list. Each resume, or a refresh request from the
 * adapter, fetches page 1 and replaces the list. Each time scrolling stops with the last row
 * visible, a further page is fetched and appended. The two loaders share list, pageIndex and
 * isNeedLoadMore: load_noticelist resets the contents, load_noticelist2 only appends, and
 * refreshAdapter pushes whichever list is current into one MsgSystemAdapter. Both requests return
 * early when the user is not logged in, and a response without a body changes nothing.
 */
package com.caltelor.tsbridge.module.my.student;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgSystemItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgSystemAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgSystemList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMsgSystemFrag extends BaseFragment implements MsgSystemAdapter.ISystemRefresh {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    MsgSystemAdapter adapter;
    /**
     * Reassigned on each first-page load and appended to by later pages; refreshAdapter hands
     * whichever reference is current to the adapter.
     */
    public ArrayList<MsgSystemItem> list = new ArrayList<>();

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_task;
    }

    @Override
    protected void initFragment(Bundle arguments) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when scrolling comes to rest with the final row on screen, and
                // isNeedLoadMore stops requests once the list is exhausted.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isNeedLoadMore) {
                            // Pre-increment: pageIndex starts at 1 because page 1 comes from
                            // load_noticelist, so the first scroll to the end requests page 2, the
                            // next page 3.
                            load_noticelist2(++pageIndex);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // load_noticelist does not read pageIndex, so setting paging state after the asynchronous
        // call starts does not affect it; the reset makes the next load-more ask for page 2 again.
        load_noticelist();
        pageIndex = 1;
        isNeedLoadMore = true;
    }

    public void load_noticelist() {
        // A logged-out user gets no request, and the current list and views stay as they are.
        if (!UserManager.getUser().isLogin()) return;
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "3");
        param.put("page", 1);
        setIs1Request(false);
        request(api.getstudentmsg_system(param), new Callback<ResMsgSystemList>() {
            @Override
            public void onResponse(Call<ResMsgSystemList> call, Response<ResMsgSystemList> response) {
                ResMsgSystemList data = response.body();
                if (data != null) {
                    L.i(data.toString());
                    if (data.code == 200) {
                        // A null or empty page empties the list and shows the empty view.
                        if (data.list != null && data.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            if (list != null) list.clear();
                            list = data.list;
                            refreshAdapter();
                        } else {
                            // empty
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other code keeps the current list and passes the server message to
                        // t.
                        t(data.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgSystemList> call, Throwable e) {

            }
        }, null);
    }

    /**
     * Last page number requested, counted from 1. A failed request takes it back, so that page is
     * asked for again.
     */
    int pageIndex = 1;

    public void load_noticelist2(int page) {
        if (!UserManager.getUser().isLogin()) return;
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "3");
        param.put("page", page);
        setIs1Request(false);
        request(api.getstudentmsg_system(param), new Callback<ResMsgSystemList>() {
            @Override
            public void onResponse(Call<ResMsgSystemList> call, Response<ResMsgSystemList> response) {
                ResMsgSystemList data = response.body();
                if (data != null) {
                    L.i(data.toString());
                    if (data.code == 200) {
                        // Appending keeps earlier pages, so after pages 1 and 2 a non-empty page 3
                        // adds its rows below them. An empty code-200 page ends paging instead,
                        // with pageIndex left on that page's number, until onResume or
                        // operationRefresh sets the flag again.
                        if (data.list != null && data.list.size() > 0) {
                            list.addAll(data.list);
                            refreshAdapter();
                        } else {
                            // empty
                            isNeedLoadMore = false;
                            t(data.msg);
                        }
                    } else {
                        pageIndex--;
                        t(data.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgSystemList> call, Throwable e) {
                pageIndex--;
            }
        }, null);
    }

    /**
     * Read by the scroll listener before each load-more; cleared by an empty later page and set
     * again by onResume and operationRefresh.
     */
    boolean isNeedLoadMore = true;

    private void refreshAdapter() {
        // The first call creates the adapter around the current list and attaches it. Later calls
        // pass the list again because load_noticelist may have replaced the reference.
        if (adapter == null) {
            adapter = new MsgSystemAdapter(getActivity(), list);
            adapter.listener = this;
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.listener = this;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void operationRefresh() {
        load_noticelist();
        pageIndex = 1;
        isNeedLoadMore = true;
    }
}
