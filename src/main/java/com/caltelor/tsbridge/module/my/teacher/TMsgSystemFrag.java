package com.caltelor.tsbridge.module.my.teacher;

import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师系统通知消息
 */
public class TMsgSystemFrag extends BaseFragment implements MsgSystemAdapter.ISystemRefresh {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    public ArrayList<MsgSystemItem> list = new ArrayList<>();

    MsgSystemAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_msg_system;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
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
    }

    /**
     * 获取列表
     */
    public void load_noticelist() {

        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();

        param.put("uid", UserManager.getCurrentUid());
        param.put("category", "3");

        Call call = userApi.getteachermsg_system(param);


        setIs1Request(false);
        request(call, new Callback<ResMsgSystemList>() {
            @Override
            public void onResponse(Call<ResMsgSystemList> call, Response<ResMsgSystemList> response) {
                ResMsgSystemList body = response.body();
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
            public void onFailure(Call<ResMsgSystemList> call, Throwable t) {

            }
        }, null);

    }

    private void refreshAdapter() {

        if (null == adapter) {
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
    }

}
