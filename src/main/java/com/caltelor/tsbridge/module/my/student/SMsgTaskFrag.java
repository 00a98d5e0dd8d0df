/*
 * Shows a student's task messages in a paged list. onResume fetches page 1 and replaces the list,
 * and each time scrolling comes to rest with the last row visible, the next page is fetched and
 * appended. load_noticelist and load_noticelist2 share list, pageIndex and isNeedLoadMore. Both
 * feed refreshAdapter, which builds one MsgTaskAdapter and afterwards only updates it. Both stop
 * before any request when the user is not logged in, and a response with no body changes nothing.
 */
package com.caltelor.tsbridge.module.my.student;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.MsgTaskItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.MsgTaskAdapter;
import com.caltelor.tsbridge.module.my.entity.ResMsgTaskList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMsgTaskFrag extends BaseFragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    MsgTaskAdapter adapter;
    /**
     * Replaced on each first-page load and appended to by later pages; refreshAdapter passes
     * whichever reference is current to the adapter.
     */
    public ArrayList<MsgTaskItem> list = new ArrayList<>();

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
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Only an idle scroll with the final row showing counts, and isNeedLoadMore
                    // blocks requests once an empty page has been seen.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isNeedLoadMore) {
                            // pageIndex starts at 1 because page 1 comes from load_noticelist; the first
                            // load-more asks for page 2.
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
        load_noticelist();
        // The request started above does not read pageIndex. A resume after pages 1 to 3 were
        // shown restarts at page 1, and the next load-more asks for page 2.
        pageIndex = 1;
        isNeedLoadMore = true;
    }

    public void load_noticelist() {
        if (!UserManager.getUser().isLogin()) return;
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        // The task endpoint takes the current id under sid with category 2.
        param.put("sid", UserManager.getCurrentUid());
        param.put("category", "2");
        param.put("page", 1);
        setIs1Request(false);
        request(api.getstudentmsg_task(param), new Callback<ResMsgTaskList>() {
            @Override
            public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                ResMsgTaskList data = response.body();
                if (data != null) {
                    L.i(data.toString());
                    if (data.code == 200) {
                        // An empty page empties the list and shows the empty view.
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
                    } else if (data.code == 202) {

                    } else {
                        t(data.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgTaskList> call, Throwable e) {

            }
        }, null);
    }

    int pageIndex = 1;

    public void load_noticelist2(int page) {
        if (!UserManager.getUser().isLogin()) return;
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        param.put("category", "2");
        param.put("page", page);
        setIs1Request(false);
        request(api.getstudentmsg_task(param), new Callback<ResMsgTaskList>() {
            @Override
            public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                ResMsgTaskList data = response.body();
                if (data != null) {
                    L.i(data.toString());
                    if (data.code == 200) {
                        // New rows go after the ones already shown. An empty code-200 page ends
                        // paging, with pageIndex left on that empty page's number.
                        if (data.list != null && data.list.size() > 0) {
                            list.addAll(data.list);
                            refreshAdapter();
                        } else {
                            // empty
                            isNeedLoadMore = false;
                            t(data.msg);
                        }
                    } else if (data.code == 202) {

                    } else {
                        // Any other code undoes the increment made by the scroll listener: for
                        // example, a refused page 4 sets pageIndex back to 3, so page 4 is
                        // requested again.
                        pageIndex--;
                        t(data.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgTaskList> call, Throwable e) {
                // The failed page is asked for again at the next bottom reach.
                pageIndex--;
            }
        }, null);
    }

    /**
     * Cleared by an empty later page and set again only in onResume.
     */
    boolean isNeedLoadMore = true;

    private void refreshAdapter() {
        // The first call creates and attaches the adapter. Later calls must pass the list again
        // because load_noticelist swaps in a new reference.
        if (adapter == null) {
            adapter = new MsgTaskAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
