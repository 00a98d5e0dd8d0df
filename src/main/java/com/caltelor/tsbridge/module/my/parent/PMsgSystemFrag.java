package com.caltelor.tsbridge.module.my.parent;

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

public class PMsgSystemFrag extends BaseFragment implements MsgSystemAdapter.ISystemRefresh {

    MsgSystemAdapter adapter;

    @Override
    protected void initFragment(Bundle savedInstanceState) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (view.getLastVisiblePosition() == (view.getCount() - 1) && isNeedLoadMore) {
                            pageIndex++;
                            load_noticelist2(pageIndex);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    public ArrayList<MsgSystemItem> list = new ArrayList<>();

    int pageIndex = 1;
    boolean isNeedLoadMore = true;

    @Override
    public void onResume() {
        super.onResume();
        load_noticelist();
        isNeedLoadMore = true;
        pageIndex = 1;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    private void load_noticelist() {

        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "3");
        param.put("page", 1); //分页

        final Call<ResMsgSystemList> call = api.getparentmsg_system(param);
        setIs1Request(false);

        request(call, new Callback<ResMsgSystemList>() {
            @Override
            public void onResponse(Call<ResMsgSystemList> call, Response<ResMsgSystemList> response) {
                ResMsgSystemList model = response.body();
                if (null != model) {
                    if (model.code == 200) {
                        if (model.list != null && model.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            if (list != null)
                                list.clear();

                            list = model.list;
                            refreshAdapter();
                        } else {
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        t(model.msg);
                    }
                }
            }


            @Override
            public void onFailure(Call<ResMsgSystemList> call, Throwable t) {

            }
        }, null);
    }

    public void load_noticelist2(final int page) {
        if (!UserManager.getUser().isLogin()) {
            return;
        }
        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "3");
        param.put("page", page); //分页


        final Call<ResMsgSystemList> call = api.getparentmsg_system(param);
        setIs1Request(false);

        request(call, new Callback<ResMsgSystemList>() {
            @Override
            public void onResponse(Call<ResMsgSystemList> call, Response<ResMsgSystemList> response) {
                ResMsgSystemList model = response.body();
                if (null != model) {
                    L.i(model.toString());
                    if (model.code == 200) {
                        if (model.list != null && model.list.size() > 0) {

                            list.addAll(model.list);
                            refreshAdapter();
                        } else {
                            isNeedLoadMore = false;
                            t(model.msg);
                        }
                    } else {
                        pageIndex--;
                        t(model.msg);
                    }
                }

            }


            @Override
            public void onFailure(Call<ResMsgSystemList> call, Throwable t) {
                pageIndex--; //失败的页下次重新请求
            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MsgSystemAdapter(getActivity(), list);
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

    @Override
    protected int getLayout() {
        return R.layout.fragment_p_msg_task;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }
}
