/*
 * Lists a class's members with the teacher first and reloads them on every resume. setCid and
 * setTeacher supply the class id and the teacher row before the fragment resumes. load_parents
 * fetches the parents and rebuilds the list with the teacher at index 0, taking the teacher's
 * unread count from the local chat conversation. refreshAdapter then builds or updates the
 * adapter, and tapping row 0 opens a chat with the teacher when one was set.
 */
package com.caltelor.tsbridge.module.home.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ParentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.PClassParentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassParent;
import com.caltelor.tsbridge.module.home.entity.ResClassParentList;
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
 * P - 班级成员: 老师在第一行(可聊天, 显示未读数), 其后是班级家长
 */
public class PParentListFrag extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Sent as the cid parameter; set it before the fragment resumes.
     */
    private String cid;
    /**
     * May stay null when the class detail carried no teacher.
     */
    private ResClassParent teacher;
    /**
     * Replaced by a new list on each successful load, never edited in place.
     */
    private ArrayList<ResClassParent> list = new ArrayList<>();
    PClassParentAdapter adapter;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTeacher(ResClassParent teacher) {
        this.teacher = teacher;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_class_member;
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
                // only the teacher's row opens a chat
                if (position == 0 && teacher != null) {
                    // Opens the chat under the same id used to look up the teacher's unread count.
                    ChatActivity.intent(getActivity(), teacher.name, teacher.picurl, teacher.getParentUid());
                }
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
        // reloaded on every resume so the teacher's unread count follows the chat
        load_parents();
    }

    private void load_parents() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("cid", cid);
        setIs1Request(false);
        request(api.classparentlist(param), new Callback<ResClassParentList>() {
            @Override
            public void onResponse(Call<ResClassParentList> call, Response<ResClassParentList> response) {
                ResClassParentList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        // A fresh list, so the one the adapter holds is not changed before setData
                        // hands over the new one.
                        list = new ArrayList<>();
                        if (teacher != null) {
                            // The chat client's local conversation with the teacher; if there is
                            // none yet the count is 0, and a conversation with 3 unread messages
                            // puts 3 on the teacher row.
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(teacher.getParentUid());
                            teacher.unReadCount = conversation != null ? conversation.getUnreadMsgCount() : 0;
                            // The same teacher object is reused across loads, so its count is
                            // simply overwritten each time.
                            list.add(teacher);
                        }
                        if (res.list != null) {
                            for (ParentItem item : res.list) {
                                // Each ParentItem is copied field by field; only uid, name, picurl
                                // and unReadCount reach the row.
                                ResClassParent parent = new ResClassParent();
                                parent.uid = item.uid;
                                parent.name = item.name;
                                parent.picurl = item.picurl;
                                parent.unReadCount = item.unReadCount;
                                list.add(parent);
                            }
                        }
                        // llEmpty shows only when there is no teacher and no parents; a teacher
                        // alone keeps the list visible.
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        // Otherwise the server's msg goes to t, and the previous list stays.
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassParentList> call, Throwable t) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // Created on the first successful load; later loads pass the new list and notify the
            // adapter.
            adapter = new PClassParentAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
