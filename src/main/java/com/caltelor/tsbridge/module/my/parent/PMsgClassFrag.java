/*
 * Shows a paged list of class messages for the logged-in user. Each onResume, and each
 * operationRefresh call from the adapter, reloads page 1 into list and resets paging. Scrolling to
 * the last row while the list is idle requests the next page and appends it. pageIndex and
 * isNeedLoadMore are shared by the scroll listener and both loaders: an empty page stops further
 * loading until the next reset, and a failed page request steps pageIndex back. refreshAdapter
 * creates the adapter on first use and afterwards hands it the current list.
 */
package com.caltelor.tsbridge.module.my.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgClassAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgClassList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PMsgClassFrag extends BaseFragment implements MsgClassAdapter.IClassRefresh {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Created by refreshAdapter on the first page-1 response with code 200. It stays null until
     * then.
     */
    MsgClassAdapter adapter;

    /**
     * Replaced on each page-1 load and appended to by later pages.
     */
    public ArrayList<MsgClassItem> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_p_msg_class;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 20 rows loaded, getCount() - 1 is 19, so the request fires once
                // row 19 is the last visible row and scrolling has stopped.
                if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && isNeedLoadMore) {
                    // pageIndex advances before the request is sent; a request that fails takes it
                    // back, so the next bottom scroll asks for the same page again.
                    load_noticelist2(++pageIndex);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded on every resume, which replaces any later pages already appended; the
        // paging state is reset here as well.
        load_noticelist();
        isNeedLoadMore = true;
        pageIndex = 1;
    }

    /**
     * Does nothing when not logged in. A non-empty page 1 replaces the list. An empty one empties
     * the list and shows the empty view.
     */
    private void load_noticelist() {
        if (!UserManager.getUser().isLogin())
            return;
        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        // category "1" and page 1 are fixed here; load_noticelist2 sends the same params with a
        // variable page.
        params.put("category", "1");
        params.put("page", 1);

        Call<ResMsgClassList> call = api.getparentmsg_class(params);
        setIs1Request(false);
        request(call, new Callback<ResMsgClassList>() {
            @Override
            public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
                ResMsgClassList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (res.list != null && res.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            if(PMsgClassFrag.this.list != null)
                                PMsgClassFrag.this.list.clear();
                            // list now points at the response's own list, so later pages are
                            // appended into that object.
                            PMsgClassFrag.this.list = res.list;
                            refreshAdapter();
                        } else {
                            // A new empty list is handed to the adapter, so the list shows no rows
                            // under the empty view.
                            PMsgClassFrag.this.list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgClassList> call, Throwable t) {
            }
        }, null);
    }

    /**
     * The page last asked for by scrolling. It starts at 1 because load_noticelist always fetches
     * page 1, so the first bottom scroll asks for page 2.
     */
    int pageIndex = 1;
    /**
     * Cleared when a later page comes back empty. It blocks scroll loading until onResume or
     * operationRefresh sets it again.
     */
    boolean isNeedLoadMore = true;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Appends page pages to list. Unlike load_noticelist, it never replaces the list or changes
     * the empty view.
     */
    public void load_noticelist2(final int pages) {
        if (!UserManager.getUser().isLogin())
            return;
        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("category", "1");
        params.put("page", pages);

        Call<ResMsgClassList> call = api.getparentmsg_class(params);
        setIs1Request(false);
        request(call, new Callback<ResMsgClassList>() {
            @Override
            public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
                ResMsgClassList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (res.list != null && res.list.size() > 0) {
                            // Rows are appended in arrival order; for example, 20 rows on page 1
                            // plus 20 on page 2 give 40.
                            PMsgClassFrag.this.list.addAll(res.list);
                            refreshAdapter();
                        } else {
                            // An empty page means there is no more data, so the flag stops the
                            // scroll listener from asking again.
                            isNeedLoadMore = false;
                            t(res.msg);
                        }
                    } else {
                        // A non-200 code undoes the scroll listener's increment. If page 3 fails,
                        // pageIndex drops back to 2 and the next bottom scroll asks for page 3
                        // again.
                        pageIndex--;
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgClassList> call, Throwable t) {
                pageIndex--;
            }
        }, null);
    }

    /**
     * The first call creates the adapter with list and registers this fragment as its refresh
     * listener. Later calls pass list again because load_noticelist may have replaced the list
     * object.
     */
    private void refreshAdapter() {
        if(adapter == null) {
            adapter = new MsgClassAdapter(getActivity(), list);
            adapter.listener = this;
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void operationRefresh() {
        load_noticelist();
        isNeedLoadMore = true;
        pageIndex = 1;
    }
}
