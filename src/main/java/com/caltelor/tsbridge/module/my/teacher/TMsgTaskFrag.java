/*
 * Shows a paged list of message tasks fetched through UserApi, with the current user's uid as tid
 * and category "2". Each resume reloads page 1 and replaces the rows, or shows the empty layout
 * when nothing comes back. A scroll listener asks for the following pages when the list is
 * scrolled to its last item, and those results are appended. The page counter and the load-more
 * flag are shared between the scroll listener, onResume and the response callbacks. refreshAdapter
 * is the single point where the current list reaches the ListView.
 */
package com.caltelor.tsbridge.module.my.teacher;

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

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMsgTaskFrag extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Holds the rows handed to the adapter; a successful first-page load swaps in the response's
     * own list object, and later pages are appended to that object.
     */
    public ArrayList<MsgTaskItem> list = new ArrayList<>();
    MsgTaskAdapter adapter;
    /**
     * Last page requested: set to 1 on each resume, raised by the scroll listener, and lowered
     * again when a later page fails.
     */
    int currentPage=1;
    /**
     * Switched off when a later page comes back empty, which stops further bottom-reach requests
     * until the next resume.
     */
    boolean isNeedLoadMore=true;
    @Override
    protected int getToolbarLayout() {
        return 0;
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_task;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // load the next page once the last item is visible
                    if (view.getLastVisiblePosition() == view.getCount()-1) {
                        if(isNeedLoadMore) {
                            // The counter is advanced before the request is sent, so successive
                            // bottom reaches ask for pages 2, 3, 4 and so on; a request that fails
                            // takes it back, so the next bottom reach asks for that page again.
                            load_noticelist2(++currentPage);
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
        // Every resume restarts from page 1 and turns paging back on, so the list is rebuilt after
        // returning to the screen.
        currentPage=1;
        load_noticelist();
        isNeedLoadMore=true;
    }

    public void load_noticelist() {

        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", UserManager.getCurrentUid());
        map.put("category", "2");
        // The first page is always 1 here; load_noticelist2 carries the page number for everything
        // after it.
        map.put("page", 1);
        setIs1Request(false);
        request(api.getteachermsg_task(map), new Callback<ResMsgTaskList>() {
            @Override
            public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                ResMsgTaskList res = response.body();
                // With a null body, as Retrofit gives for a non-2xx status, nothing changes and
                // the current rows stay on screen.
                if (res != null) {
                    if (res.code == 200) {
                        if (res.list != null && res.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            // The old list is emptied before the response list replaces it, and
                            // refreshAdapter then hands the new reference to the adapter.
                            if (list!=null) list.clear();
                            list=res.list;
                            refreshAdapter();

                        } else {
                            // An empty or missing first page gets a fresh empty list, so rows from
                            // an earlier load are not left behind the empty view.
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        t(res.msg);
                    }
                }
            }

            // A failed first-page load is ignored and leaves the previous rows as they were.
            @Override
            public void onFailure(Call<ResMsgTaskList> call, Throwable t) {

            }
        }, null);
    }
    /**
     * Sends the same request as load_noticelist for any page, but appends the results instead of
     * replacing the list.
     */
    public void load_noticelist2(int page) {

        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("tid", UserManager.getCurrentUid());
        map.put("category", "2");
        map.put("page", page);
        setIs1Request(false);
        request(api.getteachermsg_task(map), new Callback<ResMsgTaskList>() {
            @Override
            public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                ResMsgTaskList res = response.body();
                if (res != null) {
                    if (res.code == 200) {
                        if (res.list != null && res.list.size() > 0) {
                           // Appends onto list, which after a first-page load is the response list
                           // object itself.
                           list.addAll(res.list);
                            refreshAdapter();

                        } else {
                            // An empty page ends paging without lowering the counter: with page 1
                            // shown and page 2 empty, currentPage stays at 2 until the next
                            // resume.
                            isNeedLoadMore=false;
                            t(res.msg);
                        }

                    } else {
                        // A non-200 code takes the counter back, but a null body does not, so
                        // after a null body the next bottom reach asks for the page after it.
                        currentPage--;
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgTaskList> call, Throwable t) {
                // A transport failure takes the counter back in the same way as a non-200 code.
                currentPage--;
            }
        }, null);
    }
    private void refreshAdapter() {
        // The adapter is built on the first result; afterwards only its data is swapped.
        if(adapter==null) {
            adapter = new MsgTaskAdapter(getActivity(),list);
            listView.setAdapter(adapter);

        }else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

    }
}
