package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.TClassAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T - 班级列表
 */

public class TClassListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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

    EMMessageListener emMessageListener;

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                if(TextUtils.isEmpty(UserManager.getUser().schoolname)){
                    CompleteUserInfoAct.intent(this);
                }else{
                    TClassAddOrEditAct.intent(this);
                }
                break;
        }
    }

    TClassAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private ArrayList<ClassItem> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        refresh.setOnRefreshListener(this);
        tvTitle.setText("我的班级");
        tvRight.setText("创建班级");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    private void initChatListener() {
        emMessageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                loadLocalNotReadMessageCounts();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object change) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
    }

    //未读消息数
    private void loadLocalNotReadMessageCounts() {
    }

    private boolean isItemClick = false;

    private void load_myclass() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> ps = Http.getBasicParam();
        ps.put("uid", UserManager.getCurrentUid());
        ps.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        request(api.myclass(ps), new Callback<ResClassList>() {
            @Override
            public void onResponse(Call<ResClassList> call, Response<ResClassList> response) {
                ResClassList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (list != null){
                            list.clear();
                        }
                        list = res.myclass;
                        if (list != null && list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                        }else{
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        try{
                            //消息
                            for (ClassItem item : list) {
                                item.not_read_count=0;
                                if (EMClient.getInstance().chatManager().getConversation(item.groupid) != null) {
                                    item.not_read_count += EMClient.getInstance().chatManager().getConversation(item.groupid).getUnreadMsgCount();
                                }
                                for(String sid:item.studentList){
                                    if (EMClient.getInstance().chatManager().getConversation(sid) != null) {
                                        item.not_read_count += EMClient.getInstance().chatManager().getConversation(sid).getUnreadMsgCount();
                                    }
                                }
                                for(String sid:item.parentList){
                                    if (EMClient.getInstance().chatManager().getConversation(sid) != null) {
                                        item.not_read_count += EMClient.getInstance().chatManager().getConversation(sid).getUnreadMsgCount();
                                    }
                                }
                                L.i(item.name+"未读消息-》"+item.not_read_count);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        refreshAdapter();
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResClassList> call, Throwable t) {

            }
        }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load_myclass();
        if (isItemClick){
            isItemClick=false;
            loadLocalNotReadMessageCounts();
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new TClassAdapter(this, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TClassDetailAct.intent(TClassListAct.this,adapter.getItem(position));
                    isItemClick = true;
                }
            });
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        loadLocalNotReadMessageCounts();
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TClassListAct.class);
        activity.startActivity(intent);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        refresh.setRefreshing(false);
        load_myclass();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销消息监听
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }
}
