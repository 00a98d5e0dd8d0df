package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.TeacherItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.module.chat.ChatActivity;
import com.caltelor.tsbridge.module.home.adapter.TTeacherAdapter;
import com.caltelor.tsbridge.module.home.entity.ResTeacherList;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 某学科的老师列表, 点击后与老师聊天(从H5提问时带上题目名称和链接)
 */
public class TTeacherListAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private String subjectId;
    private String qname;
    private String qurl;
    private ArrayList<TeacherItem> list = new ArrayList<>();
    TTeacherAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_t_teacher_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("选择老师");
        subjectId = getIntent().getStringExtra("subjectid");
        qname = getIntent().getStringExtra("qname");
        qurl = getIntent().getStringExtra("qurl");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeacherItem item = adapter.getItem(position);
                ChatActivity.intent(TTeacherListAct.this, item.name, item.picurl, "user" + item.uid, qname, qurl);
            }
        });
        load_teachers();
    }

    @Override
    protected void requestData() {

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

    private void load_teachers() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("subjectid", subjectId);
        setIs1Request(false);
        request(api.getteachers(param), new Callback<ResTeacherList>() {
            @Override
            public void onResponse(Call<ResTeacherList> call, Response<ResTeacherList> response) {
                ResTeacherList res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        list = res.list != null ? res.list : new ArrayList<TeacherItem>();
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResTeacherList> call, Throwable t) {

            }
        }, null);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new TTeacherAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public static void intent(Activity activity, String subjectId) {
        intent(activity, subjectId, null, null);
    }

    /**
     * qname and qurl, when both are set, are sent to the chosen teacher as the first message.
     */
    public static void intent(Activity activity, String subjectId, String qname, String qurl) {
        Intent intent = new Intent();
        intent.putExtra("subjectid", subjectId);
        intent.putExtra("qname", qname);
        intent.putExtra("qurl", qurl);
        intent.setClass(activity, TTeacherListAct.class);
        activity.startActivity(intent);
    }
}
