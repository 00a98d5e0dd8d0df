/*
 * Student-side class detail screen: it reads a ClassItem from the launching intent and requests
 * that class's details from the server. Only a reply with code 200 builds the two-page tab pager,
 * with a student list and a notice fragment that both receive the class id. The same reply styles
 * the tab strip, passes the teacher to the student list and fills in the class name, avatar and
 * grade text. The reply also stores classDetail, teacherInfo and teacher_name, which later taps on
 * the edit button read. The share button needs only classItem, so it works before the reply
 * arrives.
 */
package com.caltelor.tsbridge.module.home.student;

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
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.share.ShareDialog;
import com.caltelor.tsbridge.share.bean.ShareTextBean;
import com.caltelor.tsbridge.share.listener.OnShareListener;
import com.caltelor.tsbridge.share.listener.ShareType;
import com.caltelor.tsbridge.utils.AvatarLoadUtil;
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

public class SClassDetailAct extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_class_edit)
    ImageView ivClassEdit;

    @BindView(R.id.tv_subject)
    TextView tvSubject;

    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @BindView(R.id.iv_class_share)
    ImageView iv_class_share;

    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;

    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;


    /**
     * Index of the last page selected, written by FragmentAdapter.onPageSelected.
     */
    private int selectIndex;

    FragmentAdapter adapter;

    private List<BaseFragment> fragments;

    /**
     * Comes from the intent extra; its cid is used both for the detail request and for the invite
     * link.
     */
    ClassItem classItem;

    /**
     * Stays null until a detail reply with code 200 arrives. It also stays null if the request
     * fails.
     */
    ClassDetail classDetail;

    SStudentListFrag sStudentListFrag;
    SNoticeFrag sNoticeFrag;

    /**
     * Built from the reply's teacher fields; it remains null when the reply has no teacher info.
     */
    StudentItem teacherInfo;
    String teacher_name;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The key must match the one written by intent(); get_classdetail relies on this field
        // being set.
        classItem = (ClassItem) getIntent().getSerializableExtra("classItem");
        get_classdetail();
    }

    /**
     * Must run only after classDetail is set, because both fragments take classDetail.cid. Titles
     * and fragments are paired by index, so tab 0 shows the student list and tab 1 shows the
     * notices.
     */
    private void initViewPager() {
        List<String> list = new ArrayList<>();
        list.add("班级成员");
        list.add("公告");
        // creating fragments
        fragments = new ArrayList<>();

        sStudentListFrag = new SStudentListFrag();
        sStudentListFrag.setCid(classDetail.cid);
        sNoticeFrag = new SNoticeFrag();
        sNoticeFrag.setCid(classDetail.cid);

        fragments.add(sStudentListFrag);
        fragments.add(sNoticeFrag);

        // creating adapter
        adapter = new FragmentAdapter(getSupportFragmentManager(), list, fragments);
        vpFragmentTabs.setAdapter(adapter);
        // specify a preloading count
        vpFragmentTabs.setOffscreenPageLimit(2);

        // The adapter is registered as the page-change listener so that its onPageSelected can
        // record selectIndex.
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }

    /**
     * Sizes are given in dp and converted to pixels with the screen's display metrics. For
     * example, 12 dp at a density of 2.0 gives 24 px; the int cast drops any fraction. The
     * indicator padding of 150 is passed as a raw number without conversion.
     */
    private void initTab() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // change default
        ptTabs.setShouldExpand(true);
        // No divider is drawn.
        ptTabs.setDividerColor(Color.TRANSPARENT);
        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        ptTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm));
        ptTabs.setTextColor(Color.parseColor("#333333"));
        ptTabs.setSelectedTextColor(Color.parseColor("#28b4f6"));
        ptTabs.setIndicatorPaddingLeftAndRight(150);
        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_s_class_detail;
    }

    @OnClick({R.id.iv_back, R.id.iv_class_edit, R.id.iv_class_share,
            R.id.iv_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_class_edit:
                // Needs classDetail, which is only set by a successful detail reply; until then
                // the tap does nothing. teacher_name is null when the reply carried no teacher info.
                if (classDetail != null) {
                    SClassManagerAct.intent(this, classDetail, teacher_name);
                }
                break;
            case R.id.iv_class_share:
                showShare();
                break;
            case R.id.iv_avatar:
                break;
        }
    }

    /**
     * Builds the invite dialog. The link carries classItem.cid plus os=1, and both the wx and wb
     * titles embed the current user's name. Both share callbacks are empty, so a share's start and
     * result are not acted on.
     */
    void showShare() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.title = "邀请学生";
        shareDialog.setAvatarUrl("http://www.school.example/public/homework/images/common/icon.png");
        shareDialog.setWapUrl("http://www.school.example/user/user/invitestudent?cid=" + classItem.cid + "&os=1");
        ShareTextBean shareTextBean = new ShareTextBean();
        shareTextBean.wxTitle = "学生\"" + UserManager.getUser().name + "\"邀请您加入班级";
        shareTextBean.wbTitle = "学生\"" + UserManager.getUser().name + "\"邀请您加入班级";
        shareTextBean.wxDesc = "  ";
        shareDialog.setShareTextBean(shareTextBean);
        shareDialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onStart(ShareType type) {

            }

            @Override
            public void onComplete(int platform, boolean isSuccess, String errorMsg) {

            }
        });
        shareDialog.shows();

    }

    /**
     * Serves the fragments to the pager and also listens for page changes. getCount is taken from
     * the title list, so that list sets the page count and must line up with the fragment list.
     */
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
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Launch helper for this screen; the extra key must match the one read in initActivity.
     */
    public static void intent(Activity activity, ClassItem classItem) {
        Intent intent = new Intent();
        intent.putExtra("classItem", classItem);
        intent.setClass(activity, SClassDetailAct.class);
        activity.startActivity(intent);
    }


    /**
     * Sends the basic request parameters plus the class id and the current user type. The reply
     * handler is the only place that builds the pager and fills the header.
     */
    public void get_classdetail() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> hashMap = Http.getBasicParam();
        hashMap.put("cid", classItem.cid);
        hashMap.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        request(classApi.classdetail(hashMap), new retrofit2.Callback<ResClassDetail>() {
            @Override
            public void onResponse(Call<ResClassDetail> call, Response<ResClassDetail> response) {
                ResClassDetail res = response.body();
                // A null body is ignored, leaving the screen empty. A reply with any code other
                // than 200 passes res.msg to t and changes nothing else.
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        classDetail = res.classinfo;
                        if (res.teacherinfo != null) {
                            teacherInfo = new StudentItem();
                            teacherInfo.uid = res.teacherinfo.uid;
                            teacherInfo.picurl = res.teacherinfo.picurl;
                            teacherInfo.name = res.teacherinfo.name;
                            teacher_name = res.teacherinfo.name;
                        }
                        // Order matters here: initViewPager creates sStudentListFrag, so
                        // setTeacher must come after it. setTeacher receives null when the reply
                        // had no teacher info.
                        initViewPager();
                        initTab();
                        sStudentListFrag.setTeacher(teacherInfo);
                        setData();
                    } else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassDetail> call, Throwable t) {
            }
        }, null);
    }

    /**
     * Shows the class name and draws the avatar with a translucent white border of width 3. It
     * maps gradeid to a grade name through DatasCommonManager and shows that name in tvSubject.
     */
    private void setData() {
        if (classDetail != null) {
            tvClassName.setText(classDetail.name);
            AvatarLoadUtil.loadAvatarWithTransBorder(classDetail.picurl, ivAvatar, Color.parseColor("#60ffffff"), 3);
            L.i("班级Id ------->" + classDetail.gradeid);
            tvSubject.setText(DatasCommonManager.getInstance().getGradeNameById(classDetail.gradeid));
        }
    }
}
