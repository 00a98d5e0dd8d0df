package com.caltelor.tsbridge.module.home.student;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.SClassStudentAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassStudentList;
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
 * S - 班级成员：第一行是老师（带未读消息数，点击和老师聊天），其后是同学
 */
public class SStudentListFrag extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    SClassStudentAdapter adapter;

    private ArrayList<StudentItem> list = new ArrayList<>();

    private String cid;
    private StudentItem teacher;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTeacher(StudentItem teacher) {
        this.teacher = teacher;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_s_student_list;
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
                if (position == 0 && teacher != null) {
                    ChatActivity.intent(getActivity(), teacher.name, teacher.picurl, "user" + teacher.uid);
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

    /**
     * 每次回到页面都重新加载，从聊天返回后老师的未读数随之更新
     */
    @Override
    public void onResume() {
        super.onResume();
        load_students();
    }

    private void load_students() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> params = Http.getBasicParam();
        params.put("cid", cid);
        setIs1Request(false);
        request(api.classstudentlist(params), new Callback<ResClassStudentList>() {
            @Override
            public void onResponse(Call<ResClassStudentList> call, Response<ResClassStudentList> response) {
                ResClassStudentList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        list = new ArrayList<>();
                        if (teacher != null) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation("user" + teacher.uid);
                            teacher.unReadCount = conversation == null ? 0 : conversation.getUnreadMsgCount();
                            list.add(teacher);
                        }
                        if (res.list != null) {
                            list.addAll(res.list);
                        }
                        refreshAdapter();
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassStudentList> call, Throwable t) {
            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new SClassStudentAdapter(getActivity(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
