package com.caltelor.tsbridge.module.home.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.ClassStudentExistsAdapter;
import com.caltelor.tsbridge.module.home.entity.ResClassExistsStudents;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T-添加学生
 */

public class TClassExistsStudentAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.btn_invite_new)
    Button btnInviteNew;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    public ArrayList<StudentItem> list = new ArrayList<>();
    ClassStudentExistsAdapter adapter;

    int currentPage = 1;
    boolean isNeedLoadMore = true;
    String cid;

    @Override
    protected int getLayout() {
        return R.layout.activity_t_join_exists_s_2_class;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        cid = getIntent().getStringExtra("cid");
        refresh.setOnRefreshListener(this);
        tvTitle.setText("添加现有同学");
        studentlist();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isNeedLoadMore) {
                            currentPage += 1;
                            studentlist2(currentPage);
                        }

                    }
                    if (listView.getFirstVisiblePosition() == 0) {
                        refresh.setEnabled(true);
                    } else {
                        refresh.setEnabled(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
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

    @OnClick({R.id.iv_back, R.id.btn_invite_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.btn_invite_new:
                showShare();
                break;

        }
    }

    public static void intent(Activity activity, String cid) {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.setClass(activity, TClassExistsStudentAct.class);
        activity.startActivity(intent);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ClassStudentExistsAdapter(this, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StudentItem item = adapter.getItem(position);
                    if (item != null) {
                        t_joinclass(item.uid);
                    }
                }
            });
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void t_joinclass(String sid) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> ps = Http.getBasicParam();
        ps.put("tid", UserManager.getCurrentUid());
        ps.put("cid", cid);
        ps.put("sid", sid);
        request(api.t_joinclass(ps), new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase res = response.body();
                if (res != null) {
                    if (res.code == 200) {
                        t("添加成功");
                        onRefresh();
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }

    public void studentlist() {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> ps = Http.getBasicParam();
        ps.put("tid", UserManager.getCurrentUid());
        ps.put("cid", cid);
        ps.put("currentpage", "1");
        ps.put("number", "20");
        request(api.studentlist(ps), new Callback<ResClassExistsStudents>() {
            @Override
            public void onResponse(Call<ResClassExistsStudents> call, Response<ResClassExistsStudents> response) {
                ResClassExistsStudents res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (res.list != null && res.list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            list = res.list;
                            refreshAdapter();
                        } else {
                            //数据为空
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        t(res.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResClassExistsStudents> call, Throwable t) {

            }
        }, null);
    }

    public void studentlist2(int page) {
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> ps = Http.getBasicParam();
        ps.put("tid", UserManager.getCurrentUid());
        ps.put("cid", cid);
        ps.put("currentpage", page);
        ps.put("number", "20");
        request(api.studentlist(ps), new Callback<ResClassExistsStudents>() {
            @Override
            public void onResponse(Call<ResClassExistsStudents> call, Response<ResClassExistsStudents> response) {
                ResClassExistsStudents res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        if (res.list != null && res.list.size() > 0) {
                            list.addAll(res.list);
                            refreshAdapter();
                        } else {
                            isNeedLoadMore = false;
                            t("没有更多学生了~");
                        }
                    } else {
                        t(res.msg);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResClassExistsStudents> call, Throwable t) {

            }
        }, null);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        refresh.setRefreshing(false);
        currentPage = 1;
        studentlist();
        isNeedLoadMore = true;
    }

    void showShare() {
        ShareDialog dialog = new ShareDialog(this);
        dialog.title = "邀请新学生";

        dialog.setAvatarUrl("http://www.school-app.example/public/homework/images/common/icon.png");
        dialog.setWapUrl("http://www.school-app.example/user/user/recommandstudent?os=1");
        ShareTextBean bean = new ShareTextBean();
        bean.wxTitle = "老师\"" + UserManager.getUser().name + "\"邀请你加入班级";//重写下微信title
        bean.wbTitle = "老师\"" + UserManager.getUser().name + "\"邀请你加入班级";//重写下微博title
        bean.wxDesc = "作业发布轻松，客观题自动批改，班级组件更灵活，分层教育有效果。";//重写下微信的描述
        dialog.setShareTextBean(bean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onComplete(int platform, boolean isSuccess, String message) {
            }

            @Override
            public void onStart(ShareType shareType) {
            }
        });
        dialog.shows();

    }


}
