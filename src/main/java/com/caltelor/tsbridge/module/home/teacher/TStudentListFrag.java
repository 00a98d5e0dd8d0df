package com.caltelor.tsbridge.module.home.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.TClassStudentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassClassMember;
import com.caltelor.tsbridge.module.home.entity.ResClassStudent;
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
 * T - 班级学生列表
 */
public class TStudentListFrag extends BaseFragment {

    /**
     * Told the sum of the students' unread chat messages after every load.
     */
    public interface AllStudentUnReadCountListener {
        void getStudentAllCount(int count);
    }

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private String cid;
    private AllStudentUnReadCountListener listener;
    private ArrayList<ResClassStudent> list = new ArrayList<>();
    TClassStudentAdapter adapter;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAllStudentUnReadCountListener(AllStudentUnReadCountListener listener) {
        this.listener = listener;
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
                ResClassStudent student = adapter.getItem(position);
                ChatActivity.intent(getActivity(), student.name, student.picurl, student.getStudentUid());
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
        // reloaded on every resume so the unread counts follow the chats just read
        load_students();
    }

    private void load_students() {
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
                        list = res.data.classInfo.students != null ? res.data.classInfo.students : new ArrayList<ResClassStudent>();
                        int count = 0;
                        for (ResClassStudent student : list) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(student.getStudentUid());
                            student.unReadCount = conversation != null ? conversation.getUnreadMsgCount() : 0;
                            count += student.unReadCount;
                        }
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                        if (listener != null) {
                            listener.getStudentAllCount(count);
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
            adapter = new TClassStudentAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
