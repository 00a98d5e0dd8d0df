/*
 * Shows one class to a teacher: a header with the class name, grade and avatar, invite and edit
 * buttons, and three swipeable tabs for the class's students, parents and notices. The class
 * arrives as a serialized ClassItem in the launch intent. Every onResume asks the server for its
 * details; the first successful reply builds the tabs and styles the strip, and each successful
 * reply refreshes the header. The student and parent tab fragments report unread counts through
 * the two listener interfaces, which toggle the badges, and an OK result from the manage screen
 * closes this activity.
 */
package com.caltelor.tsbridge.module.home.teacher;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassDetail;
import com.caltelor.tsbridge.common.entity.ClassItem;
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
import retrofit2.Callback;
import retrofit2.Response;

public class TClassDetailAct extends BaseActivity implements TStudentListFrag.AllStudentUnReadCountListener,TParentListFrag.AllParentUnReadCountListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_class_edit)
    ImageView ivClassEdit;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.btn_invite_exists)
    Button btnInviteExists;
    @BindView(R.id.btn_invite_new)
    Button btnInviteNew;
    @BindView(R.id.pt_tabs)
    PagerSlidingTabStrip ptTabs;
    @BindView(R.id.vp_fragment_tabs)
    ViewPager vpFragmentTabs;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * classItem comes from the intent and supplies the cid and name for requests and invites.
     * classDetail is replaced by each successful detail reply and is null until the first one.
     */
    ClassItem classItem;
    ClassDetail classDetail;

    FragmentAdapter adapter;
    private int selectIndex;

    TParentListFrag tParentListFrag;
    TStudentListFrag tStudentListFrag;
    TNoticeFrag tNoticeFrag;

    private List<BaseFragment> fragments;

    @Override
    protected int getLayout() {
        return R.layout.activity_t_class_detail;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The extra key must match the one written by the static intent method below.
        classItem= (ClassItem) getIntent().getSerializableExtra("classItem");
    }

    @Override
    protected void requestData() {
    }

    /**
     * Requires classDetail, because all three fragments take its cid, and is called only from the
     * first successful detail reply.
     */
    private void initViewPager(){
        // Titles and fragments are paired by index: 学生 with the student list, 家长 with the parent
        // list, 公告 with the notice list.
        List<String> title=new ArrayList();
        title.add("学生");
        title.add("家长");
        title.add("公告");
        fragments=new ArrayList<>();
        tStudentListFrag=new TStudentListFrag();
        tStudentListFrag.setCid(classDetail.cid);
        tStudentListFrag.setAllStudentUnReadCountListener(this);
        tParentListFrag=new TParentListFrag();
        tParentListFrag.setCid(classDetail.cid);
        tParentListFrag.setAllParentUnReadCountListener(this);
        tNoticeFrag=new TNoticeFrag();
        tNoticeFrag.setCid(classDetail.cid);
        fragments.add(tStudentListFrag);
        fragments.add(tParentListFrag);
        fragments.add(tNoticeFrag);
        adapter=new FragmentAdapter(getSupportFragmentManager(),title,fragments);
        vpFragmentTabs.setAdapter(adapter);
        // With three pages, a limit of two on each side of the current page keeps every tab's
        // fragment alive, so none is rebuilt when the user swipes back to it.
        vpFragmentTabs.setOffscreenPageLimit(2);
        // The adapter also acts as the page-change listener and records the selected position.
        ptTabs.setOnPageChangeListener(adapter);
        ptTabs.setViewPager(vpFragmentTabs);
    }

    @Override
    protected void requestDone() {
    }

    /**
     * Sizes are given in dp, converted to pixels for the current density and then truncated by the
     * int cast. For example, 12 dp at density 2.0 becomes 24 px, and the 0 dp underline height
     * stays 0 px at any density.
     */
    private void initTab() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ptTabs.setShouldExpand(true);
        ptTabs.setDividerColor(Color.TRANSPARENT);
        ptTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        ptTabs.setUnderlineColor(Color.parseColor("#cccccc"));
        ptTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm));
        ptTabs.setTextColor(Color.parseColor("#333333"));
        ptTabs.setSelectedTextColor(Color.parseColor("#68caf9"));
        ptTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        ptTabs.setIndicatorColor(getResources().getColor(R.color.main_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details are fetched again on every resume, so changes made on screens opened from
        // here appear when the user returns.
        get_classdetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one TClassManagerAct.intent uses. An OK result for it (the class
        // was dissolved) closes this screen as well.
        if(resultCode== RESULT_OK&&requestCode==100){
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_invite_exists, R.id.iv_class_edit, R.id.btn_invite_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.btn_invite_exists://邀请已有学生
                // Uses classItem.cid from the intent, so this works before any detail reply
                // arrives.
                TClassExistsStudentAct.intent(this,classItem.cid);
                break;
            case R.id.iv_class_edit://编辑班级信息
                // This needs classDetail and tParentListFrag, which are only set after the first
                // successful detail response; until then the tap does nothing.
                if (tParentListFrag != null) {
                    TClassManagerAct.intent(this,classDetail,tParentListFrag.getGroudChat());
                }
                break;
            case R.id.btn_invite_new://邀请新学生
                showShare();
                break;
        }
    }

    /**
     * The invite link carries classItem.cid. The wbTitle and wxDesc texts both quote the current
     * user's name from UserManager and the class name. Both listener callbacks are empty, so the
     * result of sharing is not acted on.
     */
    void showShare(){
        ShareDialog dialog=new ShareDialog(this);
        dialog.title = "邀请新学生";
        dialog.setAvatarUrl("http://www.app-server.example/public/homework/images/common/icon.png");
        dialog.setWapUrl("http://www.app-server.example/user/user/invitestudent?cid="+classItem.cid+"&os=1");
        ShareTextBean shareTextBean=new ShareTextBean();
        shareTextBean.wxTitle="师生桥";
        shareTextBean.wbTitle="老师\""+ UserManager.getUser().name+"\"邀请你加入\""+classItem.name+"\"";
        shareTextBean.wxDesc="老师\""+ UserManager.getUser().name+"\"邀请你加入\""+classItem.name+"\"";
        dialog.setShareTextBean(shareTextBean);
        dialog.setOnShareListener(new OnShareListener() {
            @Override
            public void onComplete(int type, boolean success, String msg) {

            }

            @Override
            public void onStart(ShareType shareType) {

            }
        });
        dialog.shows();
    }

    /**
     * Puts the ClassItem into the intent under the key that initActivity reads.
     */
    public static void intent(Activity activity, ClassItem classItem){
        Intent intent=new Intent();
        intent.putExtra("classItem",classItem);
        intent.setClass(activity,TClassDetailAct.class);
        activity.startActivity(intent);
    }

    /**
     * Stays true until a 200 reply has built the pager, so if the first request fails or is
     * rejected, the next onResume tries the build again.
     */
    boolean first_load=true;
    /*******************************获取班级详情 **********************************/
    public void get_classdetail(){
        ClassApi api = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("cid",classItem.cid);
        param.put("type", UserManager.getCurrentType());
        setIs1Request(false);
        request(api.classdetail(param), new Callback<ResClassDetail>() {
            @Override
            public void onResponse(Call<ResClassDetail> call, Response<ResClassDetail> response) {
                // A null body is ignored, and a non-200 code passes the server's msg to t.
                ResClassDetail res = response.body();
                if (res != null) {
                    L.i(res.toString());
                    if (res.code == 200) {
                        classDetail=res.classinfo;
                        // The pager is built only once so that later resumes do not attach a
                        // second set of fragments; setData still runs on every successful reply.
                        if(first_load){
                            initViewPager();
                            initTab();
                        }
                        first_load=false;
                        setData();
                    }else {
                        t(res.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResClassDetail> call, Throwable t) {

            }
        },null);
    }

    /**
     * The grade id is turned into a display name through DatasCommonManager, and the avatar is
     * drawn with a translucent white border of width 3.
     */
    private void setData(){
        if(classDetail!=null){
            tvClassName.setText(classDetail.name);
            AvatarLoadUtil.loadAvatarWithTransBorder(classDetail.picurl,ivAvatar, Color.parseColor("#60ffffff"),3);
            tvGrade.setText(DatasCommonManager.getInstance().getGradeNameById(classDetail.gradeid));
        }
    }

    @BindView(R.id.tv_parent_num)
    TextView tvParentUnReadCount;
    @BindView(R.id.tv_student_num)
    TextView tvStudentUnReadCount;
    /**
     * The listener may call this from any thread, so the badge change is posted to the main
     * thread. A count above zero shows the badge and zero or less hides it; the number itself is
     * not written into the view.
     */
    @Override
    public void getStudentAllCount(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStudentUnReadCount.setVisibility(count>0? View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void getParentAllCount(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvParentUnReadCount.setVisibility(count>0? View.VISIBLE:View.GONE);
            }
        });
    }

    /**
     * The page count comes from the title list, so the title list and fragment list must have the
     * same length; both are read by position through LList.getElement.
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
            // Only stores the selected position; the scroll callbacks are left empty.
            selectIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
