/*
 * Shows the current user's points record in a pull-to-refresh list. On start it attaches an
 * adapter to an empty list and asks the UserApi mypoints endpoint for the entries of the current
 * uid and type. A reply with code 200 replaces the list and hands the new data to the adapter,
 * while any other code shows the server message. Pull-to-refresh and requestData both repeat the
 * same load.
 */
package com.caltelor.tsbridge.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ScoreItem;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.my.adapter.ScoreAdapter;
import com.caltelor.tsbridge.module.my.entity.ResScoreList;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyScoreListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Backing list handed to the adapter; each successful response replaces it as a whole rather
     * than appending to it.
     */
    private ArrayList<ScoreItem> list = new ArrayList<>();
    ScoreAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_score_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        refresh.setOnRefreshListener(this);
        tvTitle.setText("积分记录");
        // The adapter is created first, on the empty list, so the ListView has an adapter before
        // any response arrives; responses then go through the else branch of refreshAdapter.
        refreshAdapter();
        loadScoreList();
    }

    @Override
    protected void requestData() {
        refresh.setRefreshing(false);
        loadScoreList();
    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyScoreListAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reply comes back, so the response
        // handler never has to stop it.
        refresh.setRefreshing(false);
        loadScoreList();
    }

    private void refreshAdapter() {
        // The first call builds the adapter around the current list; later calls pass the new list
        // object in, because loadScoreList replaces the reference and the adapter would otherwise
        // keep the old one.
        if (adapter == null) {
            adapter = new ScoreAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadScoreList() {
        UserApi api = Http.getInstance().create(UserApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("uid", UserManager.getCurrentUid());
        params.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        request(api.mypoints(params), new Callback<ResScoreList>() {
            @Override
            public void onResponse(Call<ResScoreList> call, Response<ResScoreList> response) {
                // Retrofit returns a null body for a non-2xx HTTP reply, in which case the list
                // and screen stay as they were.
                ResScoreList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (list != null) {
                            // Empties the previous list object, which the adapter still references
                            // until refreshAdapter passes it the new one.
                            list.clear();
                        }
                        list = res.list;
                        refreshAdapter();
                    } else {
                        t(res.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResScoreList> call, Throwable t) {

            }
        }, null);
    }


}
