/*
 * Lists the current user's classes, each with an unread total, and reloads them on every resume
 * and on pull to refresh. load_myclass posts uid and type, turns a 200 response into the list,
 * adds each class's unread messages from the chat client and passes the list to refreshAdapter.
 * Tapping a row opens that class's detail page. The join button first checks that the user has a
 * school name.
 */
package com.caltelor.tsbridge.module.home.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.SClassAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassList;
import com.caltelor.tsbridge.module.user.CompleteUserInfoAct;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * S - 班级列表
 */
public class SClassListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    TextView tvTitle;
    TextView tvRight;
    ListView listView;
    SwipeRefreshLayout refresh;
    LinearLayout llEmpty;

    SClassAdapter adapter;
    /**
     * Replaced by each successful load and handed to the adapter by reference.
     */
    private ArrayList<ClassItem> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_s_class_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        listView = (ListView) findViewById(R.id.listView);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        refresh.setOnRefreshListener(this);
        tvTitle.setText("我的班级");
        tvRight.setText("加入班级");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.tv_right:
                // 加入班级前须先填写姓名和学校
                if (TextUtils.isEmpty(UserManager.getUser().schoolname)) {
                    // TextUtils.isEmpty is true for null and empty, so a user without a school
                    // name goes to the profile screen instead of joining.
                    CompleteUserInfoAct.intent(this);
                } else {
                    SClassAddOrSearchAct.intent(this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also picks up classes joined, or messages read, on other
        // screens.
        load_myclass();
    }

    private void load_myclass() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> ps = Http.getBasicParam();
        // The server is asked for the classes of the current uid and user type.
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
                        // A missing myclass becomes an empty list, so no classes shows llEmpty.
                        list = res.myclass != null ? res.myclass : new ArrayList<ClassItem>();
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        //未读消息：班级群 + 老师单聊
                        for (ClassItem item : list) {
                            // Sums the class group chat and the single chat with the teacher,
                            // whose id is "user" plus tid; a group with 2 unread and tid 7 with 3
                            // unread in "user7" gives 5.
                            item.not_read_count = unreadCount(item.groupid) + unreadCount("user" + item.tid);
                        }
                        refreshAdapter();
                    } else {
                        // A non-200 code shows llEmpty but keeps the old list and adapter data.
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassList> call, Throwable t) {

            }
        }, null);
    }

    /**
     * Returns 0 without asking the chat client when the id is null or empty, and 0 when no local
     * conversation exists.
     */
    private int unreadCount(String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return 0;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new SClassAdapter(this, list);
            listView.setAdapter(adapter);
            // Set once, together with the adapter; it reads adapter.getItem, so it follows
            // whatever list setData later gave the adapter.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SClassDetailAct.intent(SClassListAct.this, adapter.getItem(position));
                }
            });
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts this screen with no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SClassListAct.class);
        activity.startActivity(intent);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The spinner stops at once; the list updates later, when the reload's response arrives.
        refresh.setRefreshing(false);
        load_myclass();
    }
}
