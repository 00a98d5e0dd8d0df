package com.caltelor.tsbridge.module.my.parent;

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
 * 消息列表 (家长端)
 */

public class PMsgListAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("消息");

        initViewPager();
        initTab();
        getParentMsg();
        getOprateMsg("2");


    }

    private void initTab() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        ptTabs.setShouldExpand(true);
        ptTabs.setDividerColor(Color.TRANSPARENT);
        ptTabs.setUnderlineHeight((int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        ptTabs.setTextSize((int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        ptTabs.setTextColor(Color.parseColor("#363636"));
        ptTabs.setSelectedTextColor(Color.parseColor("#68caf9"));
        ptTabs.setIndicatorHeight((int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }


    private List<BaseFragment> fragments;
    FragmentAdapter adapter;
    PMsgTaskFrag pMsgTaskFrag;
    PMsgClassFrag pMsgClassFrag;
    PMsgSystemFrag pMsgSystemFrag;

    private void initViewPager() {

        List<String> title = new ArrayList<>();
        title.add("作业消息");
        title.add("班级消息");
        title.add("系统消息");

        fragments = new ArrayList<>();
        pMsgTaskFrag = new PMsgTaskFrag();
        pMsgClassFrag = new PMsgClassFrag();
        pMsgSystemFrag = new PMsgSystemFrag();


        fragments.add(pMsgTaskFrag);
        fragments.add(pMsgClassFrag);
        fragments.add(pMsgSystemFrag);

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        vpFragmentTabs.setAdapter(adapter);
        vpFragmentTabs.setOffscreenPageLimit(2);
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);

    }

    private int selectIndex; //选中的Tab

    private class FragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<String> title;
        private List<BaseFragment> data;

        public FragmentAdapter(FragmentManager fm, List<String> title, List<BaseFragment> data) {
            super(fm);
            this.title = title;
            this.data = data;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LList.getElement(this.title, position);
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(this.data, position);
        }

        @Override
        public int getCount() {
            return LList.getCount(this.title);
        }

        @Override
        public void onPageSelected(int position) {
            selectIndex = position;
            L.i("onPageSelected  " + position);

            //设置选中状态
            selectIndex = position;

            L.i("onPageSelected  " + selectIndex);
            if (selectIndex == 1) {
                tvClassNum.setVisibility(View.GONE);
                getOprateMsg("1");  //更新班级通知到已读
            } else if (selectIndex == 2) {
                tvSystemNum.setVisibility(View.GONE);
                getOprateMsg("3");  //更新系统通知到已读
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_p_msg_list;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    public static void intent(Activity activity) {
        final Intent intent = new Intent();
        intent.setClass(activity, PMsgListAct.class);
        activity.startActivity(intent);
    }


    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }


    public void getParentMsg() {
        if (!UserManager.getUser().isLogin()) {
            return;
        }
        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("isnew", "1");

        final Call<ResTeacherMsg> call = api.getparentmsg_num(param);
        setIs1Request(false);

        request(call, new Callback<ResTeacherMsg>() {
            @Override
            public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
                ResTeacherMsg model = response.body();
                if (null != model) {
                    L.i(model.toString());
                    if (model.code == 200) {
                        if (model.classnum > 0) {
                            tvClassNum.setVisibility(View.VISIBLE);
                            tvClassNum.setText(model.classnum + "");
                        } else {
                            tvClassNum.setVisibility(View.GONE);
                        }

                        if (model.noticenum > 0) {
                            tvSystemNum.setVisibility(View.VISIBLE);
                            tvSystemNum.setText(model.noticenum + "");
                        }else {
                            tvSystemNum.setVisibility(View.GONE);
                        }

                    } else if (model.code != 202) {
                        t(model.msg);
                    }
                }
            }


            @Override
            public void onFailure(Call<ResTeacherMsg> call, Throwable t) {

            }
        }, null);
    }

    public void getOprateMsg(String category) {
        final UserApi api = Http.getInstance().create(UserApi.class);
        final HashMap<String, Object> param = Http.getBasicParam();
        param.put("uid", UserManager.getCurrentUid());
        param.put("category", category);

        final Call<ResponseBase> call = api.getmsg_oprate(param);
        setIs1Request(false);

        request(call, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase model = response.body();
                if (null != model) {
                    L.i(model.toString());
                    if (model.code != 200) {
                        t(model.msg);
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {

            }
        }, null);
    }
}
