package com.caltelor.tsbridge.module.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.http.UserApi;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.main.entity.response.ResTeacherMsg;
import com.caltelor.tsbridge.utils.LList;
import com.caltelor.tsbridge.view.PagerSlidingTabStrip;
import com.droid.base.activity.BaseActivity;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师 消息列表
 */
public class TMsgListAct extends BaseActivity {

    TMsgTaskFrag tMsgTaskFrag;
    TMsgClassFrag tMsgClassFrag;
    TMsgSystemFrag tMsgSystemFrag;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;

    @BindView(R.id.tv_class_num)
    TextView tvClassNum;

    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;

    FragmentAdapter adapter;
    private List<BaseFragment> fragments;
    private int selectIndex;

    @Override
    protected int getLayout() {
        return R.layout.activity_s_msg_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("消息");

        initViewPager();
        initTab();

        getTeacherMsg();
        getOprateMsg("2");
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                super.onBackPressed();
            }
            break;
            default:
                break;
        }
    }


    public void getTeacherMsg() {

        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("isnew", "1");

        Call call = userApi.getteachermsg_num(param);

        setIs1Request(false);
        request(call, new Callback<ResTeacherMsg>() {
            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg body = response.body();
                if (body != null) {
                    L.i(body.toString());

                    if (body.code == 200) {

                        if (body.classnum > 0) {
                            tvClassNum.setVisibility(View.VISIBLE);
                            tvClassNum.setText(body.classnum + "");
                        } else {
                            tvClassNum.setVisibility(View.GONE);
                        }


                        if (body.noticenum > 0) {
                            tvSystemNum.setVisibility(View.VISIBLE);
                            tvSystemNum.setText(body.noticenum + "");
                        } else {
                            tvSystemNum.setVisibility(View.GONE);
                        }

                    } else {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable t) {

            }
        }, null);
    }


    private void initViewPager() {
        List<String> list = new ArrayList<>();

        list.add("作业消息");
        list.add("班级消息");
        list.add("系统消息");

        fragments = new ArrayList<>();

        tMsgTaskFrag = new TMsgTaskFrag();
        tMsgClassFrag = new TMsgClassFrag();
        tMsgSystemFrag = new TMsgSystemFrag();

        fragments.add(tMsgTaskFrag);
        fragments.add(tMsgClassFrag);
        fragments.add(tMsgSystemFrag);

        adapter = new FragmentAdapter(getSupportFragmentManager(), list, fragments);
        vpFragmentTabs.setAdapter(adapter);
        vpFragmentTabs.setOffscreenPageLimit(2);

        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }

    private void initTab() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ptTabs.setShouldExpand(true);
        ptTabs.setDividerColor(Color.TRANSPARENT);

        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, dm));

        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        ptTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, dm));

        ptTabs.setTextColor(Color.parseColor("#363636"));
        ptTabs.setSelectedTextColor(Color.parseColor("#68caf9"));

        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, dm));

        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }

    private class FragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<String> title;
        private List<BaseFragment> data;

        public FragmentAdapter(FragmentManager fm,
                               List<String> title,
                               List<BaseFragment> data) {
            super(fm);
            this.title = title;
            this.data = data;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return LList.getElement(title, position);
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(data, position);
        }

        @Override
        public int getCount() {
            return LList.getCount(title);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectIndex = position;

            L.i("onPageSelected  " + position);

            if (selectIndex == 1) {
                tvClassNum.setVisibility(View.GONE);
                getOprateMsg("1");//班级消息
            } else if (selectIndex == 2) {
                tvSystemNum.setVisibility(View.GONE);
                getOprateMsg("3");//系统消息
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TMsgListAct.class);
        activity.startActivity(intent);
    }

    /**
     * 设置已读消息
     */
    public void getOprateMsg(String category) {

        UserApi userApi = Http.getInstance().create(UserApi.class);

        HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", category);
        Call call = userApi.getmsg_oprate(param);

        setIs1Request(false);
        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase body = response.body();
                if (body != null) {
                    L.i(body.toString());

                    if (body.code != 200) {
                        t(body.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }
}
