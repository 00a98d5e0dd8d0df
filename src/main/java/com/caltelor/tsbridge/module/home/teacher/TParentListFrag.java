package com.caltelor.tsbridge.module.home.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.TClassParentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassClassMember;
import com.caltelor.tsbridge.module.home.entity.ResClassInfo;
import com.caltelor.tsbridge.module.home.entity.ResClassParent;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T - 班级家长列表, 以及班级群聊入口
 */
public class TParentListFrag extends BaseFragment {

    /**
     * Told the sum of the parents' unread chat messages after every load.
     */
    public interface AllParentUnReadCountListener {
        void getParentAllCount(int count);
    }

    @BindView(R.id.tv_group_chat)
    TextView tvGroupChat;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private String cid;
    private AllParentUnReadCountListener listener;
    private ArrayList<ResClassParent> list = new ArrayList<>();
    TClassParentAdapter adapter;
    /**
     * 1: 已开启群聊. Stays 0 until the first member list arrives.
     */
    private int groupChat;
    private ResClassInfo classInfo;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAllParentUnReadCountListener(AllParentUnReadCountListener listener) {
        this.listener = listener;
    }

    public int getGroudChat() {
        return groupChat;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_t_class_parent;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResClassParent item = adapter.getItem(position);
                ChatActivity.intent(getActivity(), item.name, item.picurl, item.getParentUid());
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
        // reloaded on every resume: unread counts and the group chat switch may have changed
        load_parents();
    }

    @OnClick(R.id.tv_group_chat)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_group_chat:
                ChatActivity.intentGroup(getActivity(), classInfo.name, classInfo.groupid);
                break;
        }
    }

    private void load_parents() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("cid", cid);
        setIs1Request(false);
        request(api.getClassMember(param), new Callback<ResClassClassMember>() {
            @Override
            public void onResponse(Call<ResClassClassMember> call, Response<ResClassClassMember> response) {
                ResClassClassMember res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        classInfo = res.data.classInfo;
                        groupChat = classInfo.group_chat;
                        tvGroupChat.setVisibility(groupChat == 1 ? View.VISIBLE : View.GONE);
                        list = classInfo.parents != null ? classInfo.parents : new ArrayList<ResClassParent>();
                        int count = 0;
                        for (ResClassParent item : list) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item.getParentUid());
                            item.unReadCount = conversation != null ? conversation.getUnreadMsgCount() : 0;
                            count += item.unReadCount;
                        }
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                        if (listener != null) {
                            listener.getParentAllCount(count);
                        }
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassClassMember> call, Throwable t) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new TClassParentAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
