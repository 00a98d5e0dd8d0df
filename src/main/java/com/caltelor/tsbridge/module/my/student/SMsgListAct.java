package com.caltelor.tsbridge.module.my.student;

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
import retrofit2.Response;

public class SMsgListAct extends BaseActivity {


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

  @Override
  protected void initActivity(Bundle savedInstanceState) {
    tvTitle.setText("消息");
    initViewPager();
    initTab();
    getStudentMsg();
    getOprateMsg("2");
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_s_msg_list;
  }

  @Override
  protected int getToolbarLayout() {
    return R.layout.layout_title;
  }

  @Override
  protected void requestData() {

  }

  @Override
  protected void requestDone() {

  }

  @OnClick(R.id.iv_back)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        super.onBackPressed();
        break;
    }
  }

  private void initViewPager() {
    List<String> tabsList = new ArrayList<>();
    tabsList.add("作业消息");
    tabsList.add("班级消息");
    tabsList.add("系统消息");

    fragments = new ArrayList<BaseFragment>();
    sMsgTaskFrag = new SMsgTaskFrag();
    sMsgClassFrag = new SMsgClassFrag();
    sMsgSystemFrag = new SMsgSystemFrag();
    fragments.add(sMsgTaskFrag);
    fragments.add(sMsgClassFrag);
    fragments.add(sMsgSystemFrag);

    adapter = new FragmentAdapter(getSupportFragmentManager(), tabsList, fragments);
    vpFragmentTabs.setAdapter(adapter);
    vpFragmentTabs.setOffscreenPageLimit(2);

    ptTabs.setOnPageChangeListener(adapter);
    ptTabs.setViewPager(vpFragmentTabs);
  }

  private void initTab() {
    DisplayMetrics dm = getResources().getDisplayMetrics();

    ptTabs.setShouldExpand(true);
    ptTabs.setDividerColor(Color.TRANSPARENT);
    ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
    ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
    ptTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
    ptTabs.setTextColor(Color.parseColor("#363636"));
    ptTabs.setSelectedTextColor(Color.parseColor("#68caf9"));
    ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
    ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
  }

  FragmentAdapter adapter;
  private List<BaseFragment> fragments;
  SMsgTaskFrag sMsgTaskFrag;
  SMsgClassFrag sMsgClassFrag;
  SMsgSystemFrag sMsgSystemFrag;

  private int selectIndex;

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
      // Generate title based on item position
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      selectIndex = position;
      L.i("onPageSelected  " + position);
      selectIndex = position;
      L.i("onPageSelected  " + position);
      if(selectIndex == 1){
        tvClassNum.setVisibility(View.GONE);
        getOprateMsg("1");
      }else if(selectIndex == 2){
        tvSystemNum.setVisibility(View.GONE);
        getOprateMsg("3");
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }


  public void getStudentMsg() {
    if (!UserManager.getUser().isLogin()) {
      return;
    }
    UserApi api = Http.getInstance().create(UserApi.class);
    HashMap<String, Object> param = Http.getBasicParam();
    param.put("uid", UserManager.getCurrentUid());
    param.put("isnew", "1");

    Call call = api.getstudentmsg_num(param);
    setIs1Request(false);
    request(call, new retrofit2.Callback<ResTeacherMsg>() {
      @Override
      public void onResponse(Call<ResTeacherMsg> call, Response<ResTeacherMsg> response) {
        ResTeacherMsg resTeacherMsg = response.body();
        if (null != resTeacherMsg) {
          L.i(resTeacherMsg.toString());
          if (resTeacherMsg.code == 200) {
            if (resTeacherMsg.classnum > 0) {
              tvClassNum.setVisibility(View.VISIBLE);
              tvClassNum.setText(resTeacherMsg.classnum + "");
            } else {
              tvClassNum.setVisibility(View.GONE);
            }
            if (resTeacherMsg.noticenum > 0) {
              tvSystemNum.setVisibility(View.VISIBLE);
              tvSystemNum.setText(resTeacherMsg.noticenum + "");
            } else {
              tvSystemNum.setVisibility(View.GONE);
            }
          } else if (resTeacherMsg.code != 202) {
            t(resTeacherMsg.msg);
          }
        }
      }

      @Override
      public void onFailure(Call<ResTeacherMsg> call, Throwable t) {

      }
    }, null);
  }


  public static void intent(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, SMsgListAct.class);
    activity.startActivity(intent);
  }

  public void getOprateMsg(String category) {
    UserApi api = Http.getInstance().create(UserApi.class);
    HashMap<String, Object> param = Http.getBasicParam();
    param.put("uid", UserManager.getCurrentUid());
    param.put("category", category);

    Call call = api.getmsg_oprate(param);
    setIs1Request(false);
    request(call, new retrofit2.Callback<ResponseBase>() {
      @Override
      public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
        ResponseBase res = response.body();
        if (null != res) {
          L.i(res.toString());
          if (res.code != 200) {
            t(res.msg);
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBase> call, Throwable t) {

      }
    }, null);
  }
}
