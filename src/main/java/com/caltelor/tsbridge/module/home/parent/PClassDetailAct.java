/*
 * Shows a class's detail screen to a parent. intent packs a MyClassItem into the Intent;
 * initActivity reads it back and requests the class detail by cid. On a 200 response the callback
 * stores the class info and teacher, builds two tab fragments in a ViewPager, styles the tab
 * strip, hands the teacher to the member list fragment and fills the header. The fragments,
 * adapter and teacherInfo are created only in that callback, so code that touches them must run
 * after it.
 */
package com.caltelor.tsbridge.module.home.parent;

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
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.entity.MyClassItem;
import com.caltelor.tsbridge.module.home.entity.ResClassDetail;
import com.caltelor.tsbridge.module.home.entity.ResClassParent;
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

public class PClassDetailAct extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;
    /**
     * Filled in initViewPager; the adapter holds this same list, so its order is the tab order.
     */
    private List<BaseFragment> fragments;
    /**
     * Set by FragmentAdapter.onPageSelected to the current page index; it stays 0 until a page is
     * selected.
     */
    private int selectIndex;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Set from the detail response; it stays null until a 200 response arrives.
     */
    ClassDetail classDetail;
    PParentListFrag pParentListFrag;
    PNoticeFrag pNoticeFrag;

    /**
     * Read from the Intent extra in initActivity; its cid keys the detail request.
     */
    MyClassItem classItem;

    /**
     * Stores classItem under "classItem", the same key initActivity reads with
     * getSerializableExtra, which is why MyClassItem implements Serializable.
     */
    public static void intent(Activity activity, MyClassItem classItem) {
        Intent intent = new Intent();
        intent.putExtra("classItem", classItem);
        intent.setClass(activity, PClassDetailAct.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_p_class_detail;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Must run before get_classdetail, which reads classItem.cid.
        classItem = (MyClassItem) getIntent().getSerializableExtra("classItem");
        get_classdetail();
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
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }

    private void get_classdetail() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        // Starts from the shared basic parameters, then adds the class id and the current user
        // type.
        HashMap<String, Object> map = Http.getBasicParam();
        map.put("cid", classItem.cid);
        map.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        request(classApi.classdetail(map), new retrofit2.Callback<ResClassDetail>() {

            @Override
            public void onResponse(Call<ResClassDetail> call, Response<ResClassDetail> response) {
                ResClassDetail res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        classDetail = res.classinfo;
                        // Reuses ResClassParent to carry the teacher's uid, picture and name; its
                        // student stays null, so getStudentUid must not be called on it.
                        if(null != res.teacherinfo) {
                            teacherInfo = new ResClassParent();
                            teacherInfo.uid = res.teacherinfo.uid;
                            teacherInfo.picurl = res.teacherinfo.picurl;
                            teacherInfo.name = res.teacherinfo.name;
                        }
                        // Order matters: initViewPager creates pParentListFrag, so setTeacher must
                        // come after it; initTab styles the strip once setViewPager has attached
                        // it.
                        initViewPager();
                        initTab();
                        // With no teacherinfo in the response, teacherInfo keeps its earlier
                        // value, which is null on the first load.
                        pParentListFrag.setTeacher(teacherInfo);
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

    private void setData() {
        if(null != classDetail) {
            tvClassName.setText(classDetail.name);
            // Loads the class picture into ivAvatar with a border whose color is parsed from an
            // ARGB hex string, and a width argument of 3.
            AvatarLoadUtil.loadAvatarWithTransBorder(classDetail.picurl, ivAvatar, Color.parseColor("#60ffffff"), 3);
            // gradeid is shown as a display name looked up through DatasCommonManager, not as the
            // raw id.
            tvSubject.setText(DatasCommonManager.getInstance().getGradeNameById(classDetail.gradeid));
        }
    }

    FragmentAdapter adapter;
    ResClassParent teacherInfo;

    private void initViewPager() {
        // Two titles; their order must match the fragments added below, because the adapter pairs
        // titles and fragments by index.
        List<String> tags = new ArrayList<>();
        tags.add("班级成员");
        tags.add("公告");

        fragments = new ArrayList<>();

        pParentListFrag = new PParentListFrag();
        // Both fragments take the class id from the detail response, not from classItem.
        pParentListFrag.setCid(classDetail.cid);

        pNoticeFrag = new PNoticeFrag();
        pNoticeFrag.setCid(classDetail.cid);


        fragments.add(pParentListFrag);
        fragments.add(pNoticeFrag);
        adapter = new FragmentAdapter(getSupportFragmentManager(), tags, fragments);
        vpFragmentTabs.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        vpFragmentTabs.setOffscreenPageLimit(2);
        // The adapter is registered as the page listener through the strip, so its onPageSelected
        // keeps selectIndex current.
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }

    private void initTab() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ptTabs.setShouldExpand(true);
        // No divider is drawn.
        ptTabs.setDividerColor(Color.TRANSPARENT);
        // Converts 1 dp to pixels for the screen density; at density 3.0 this gives 3 px.
        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // The underline gets a fully transparent color, so only the indicator line shows.
        ptTabs.setUnderlineColor(Color.parseColor("#00000000"));
        // 12 dp is converted to pixels as well; at density 2.0 this gives 24 px.
        ptTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm));
        ptTabs.setTextColor(Color.parseColor("#333333"));
        ptTabs.setSelectedTextColor(Color.parseColor("#28b4f6"));
        // 150 is passed as is, with no dp conversion.
        ptTabs.setIndicatorPaddingLeftAndRight(150);
        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }


    /**
     * Supplies pages and titles by index from two parallel lists and records the selected page.
     * The count comes from the title list, so titles and fragments must stay the same length.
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
            // Of the three listener callbacks, only onPageSelected does any work.
            selectIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
