/*
 * Shows a paged list of message-task items for the logged-in user and fetches more pages when the
 * list is scrolled to its end. onResume reloads page 1 through load_noticelist, which replaces the
 * list. The scroll listener set in initFragment calls load_noticelist2 for the next page, which
 * appends to it. Both requests share pageIndex, isNeedLoadMore and list, and both finish through
 * refreshAdapter; neither runs when no user is logged in.
 */
package com.caltelor.tsbridge.module.my.parent;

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

public class PMsgTaskFrag extends BaseFragment{
    /**
     * Handed to the adapter by refreshAdapter. load_noticelist can replace this reference, so
     * refreshAdapter has to follow every replacement for the adapter to show the current list.
     */
    public ArrayList<MsgTaskItem> list=new ArrayList<>();

    @BindView(R.id.listView)
    ListView listView;
    MsgTaskAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Last page requested. It starts at 1, goes up by one for each load-more and back by one when
     * that request fails.
     */
    int pageIndex=1;

    /**
     * Set to false when a later page comes back empty, which stops further load-more requests
     * until onResume sets it again.
     */
    boolean isNeedLoadMore=true;

    @Override
    protected void initFragment(Bundle savedInstanceState) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isNeedLoadMore==true) {
                            // The counter goes up before the request and back when it fails. After
                            // pages 1 and 2, the next stop at the bottom asks for page 3.
                            pageIndex++;
                            load_noticelist2(pageIndex);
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
    protected int getLayout() {
        return R.layout.fragment_p_msg_task;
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
    public void onResume() {
        super.onResume();
        load_noticelist();
        // Coming back to the fragment restarts paging, so the next scroll to the bottom asks for
        // page 2 and load-more is allowed again.
        pageIndex=1;
        isNeedLoadMore=true;
    }

    public void load_noticelist() {
        if (!UserManager.getUser().isLogin()) {
            return;
        }
        UserApi api = Http.getInstance().create(UserApi.class);
        // Each request adds uid, category "2" and a page number to the basic parameters; this one
        // always asks for page 1.
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "2");
        param.put("page", 1);
        setIs1Request(false);
        request(api.getparentmsg_task(param), new Callback<ResMsgTaskList>() {
            @Override
            public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                ResMsgTaskList res = response.body();
                if (res == null) {
                    return;
                }
                L.i(res.toString());
                // A code of 202 is neither shown nor reported, and any other non-200 code shows
                // the server's message.
                if (res.code == 200) {
                    // An empty first page empties the list and shows the empty view.
                    if (res.list!=null&&res.list.size()>0) {
                        llEmpty.setVisibility(View.GONE);
                        if(list!=null){
                            list.clear();
                        }
                        // The old list is cleared, then the field points at the response's own
                        // list, so later appends from load_noticelist2 go into that list.
                        list=res.list;
                        refreshAdapter();
                    } else {
                        list = new ArrayList<>();
                        refreshAdapter();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else if (res.code != 202) {
                    t(res.msg);
                }
            }

            @Override
            public void onFailure(Call<ResMsgTaskList> call, Throwable t) {
            }

        }, null);
    }
    /**
     * Fetches the given page and appends it to the list.
     */
    public void load_noticelist2(int page) {
        if (!UserManager.getUser().isLogin()) {
            return;
        }
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "2");
        param.put("page", page);
        setIs1Request(false);
        request(api.getparentmsg_task(param), new Callback<ResMsgTaskList>() {
            @Override
            public void onResponse(Call<ResMsgTaskList> call, Response<ResMsgTaskList> response) {
                ResMsgTaskList res = response.body();
                if (res == null) {
                    return;
                }
                L.i(res.toString());
                if (res.code == 200) {
                    if (res.list!=null&&res.list.size()>0) {
                        // Appending keeps the earlier pages in place: 20 loaded rows plus a page
                        // of 20 give 40.
                        list.addAll(res.list);
                        refreshAdapter();
                    } else {
                        // An empty page marks the end. The page counter is left as it is, and no
                        // later scroll asks again.
                        isNeedLoadMore=false;
                        t(res.msg);
                    }
                } else if (res.code != 202) {
                    // An error code other than 202 counts as a failure: if page 3 returns an
                    // error, pageIndex goes back to 2 and the next scroll asks for page 3 again.
                    pageIndex--;
                    t(res.msg);
                }
            }

            @Override
            public void onFailure(Call<ResMsgTaskList> call, Throwable t) {
                // A network failure rolls back the same way but shows no message.
                pageIndex--;
            }

        }, null);
    }


    private void refreshAdapter() {
        // The first call creates the adapter and attaches it to listView. Later calls reuse it,
        // pass in the current list and then notify the view.
        if(adapter==null){
            adapter=new MsgTaskAdapter(getActivity(),list);
            listView.setAdapter(adapter);
        }else{
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
