package com.caltelor.tsbridge.module.my.teacher;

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

/**
 * 教师班级通知 消息
 */
public class TMsgClassFrag extends BaseFragment implements MsgClassAdapter.IClassRefresh {


    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    public ArrayList<MsgClassItem> list = new ArrayList<>();

    MsgClassAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_class;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // 判断是否滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    if (view.getLastVisiblePosition() == view.getCount() - 1) {

                        if (isNeedLoadMore)
                            load_noticelist2(++currentPage);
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

        currentPage = 1;
        isNeedLoadMore = true;
    }

    int currentPage = 1;
    boolean isNeedLoadMore = true;

    /**
     * 获取列表
     */
    public void load_noticelist() {

        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();

        param.put("tid", UserManager.getCurrentUid());
        param.put("category", "1");
        param.put("page", 1);

        Call call = userApi.getteachermsg_class(param);


        setIs1Request(false);
        request(call, new Callback<ResMsgClassList>() {
            @Override
            public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
                ResMsgClassList body = response.body();
                if (body != null) {

                    if (body.code == 200) {
                        if (body.list != null && body.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            if (list != null)
                                list.clear();

                            list = body.list;
                            refreshAdapter();

                        } else {
                            list = new ArrayList<>();
                            refreshAdapter();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgClassList> call, Throwable t) {

            }
        }, null);

    }

    /**
     * 获取列表
     */
    public void load_noticelist2(int page) {

        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();

        param.put("tid", UserManager.getCurrentUid());
        param.put("category", "1");
        param.put("page", page);

        Call call = userApi.getteachermsg_class(param);


        setIs1Request(false);
        request(call, new Callback<ResMsgClassList>() {
            @Override
            public void onResponse(Call<ResMsgClassList> call, Response<ResMsgClassList> response) {
                ResMsgClassList body = response.body();
                if (body != null) {
                    L.i(body.toString());

                    if (body.code == 200) {
                        if (body.list != null && body.list.size() > 0) {
                            list.addAll(body.list);
                            refreshAdapter();
                        } else {
                            isNeedLoadMore = false;
                            t(body.msg);
                        }
                    } else {
                        currentPage--;
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResMsgClassList> call, Throwable t) {
                // 失败的页下次滑到底部时重新请求
                currentPage--;
            }
        }, null);

    }

    private void refreshAdapter() {

        if (null == adapter) {
            adapter = new MsgClassAdapter(getActivity(), list);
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

        currentPage = 1;
        isNeedLoadMore = true;
    }
}
