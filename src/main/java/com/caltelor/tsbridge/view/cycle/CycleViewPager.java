/*
 * Builds an image carousel from a ViewPager child at index 0 and a bottom-aligned row of indicator
 * dots at index 1. Callers set data, dot drawables, size, auto-advance and click listener through
 * setters, then call start(), which builds the dots, creates a CycleAdapter from the stored values
 * and moves the pager to a starting page. A main-looper Handler moves one page forward after each
 * delay. The page-change listener keeps the current index, the highlighted dot and that timer in
 * step with both user swipes and automatic moves.
 */
package com.caltelor.tsbridge.view.cycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltelor.tsbridge.utils.Scale;

import java.util.List;

/**
 * Description: 功能复杂的轮播图，有监听程序，有指示点
 */
public class CycleViewPager extends RelativeLayout {

    private static final int MAX_VALUE = 200;
    /**
     * Static counter shared by every instance; each new pager takes the next value as its view id,
     * so carousels created in one process get distinct ids.
     */
    private static int VIEW_PAGER_RES_ID;
    private static final int VIEW_VIEWPAGER_INDEX = 0;
    private static final int VIEW_POINT_PARENT_INDEX = 1;

    private Context context;

    private MViewPager mViewPager;
    public CycleAdapter adapter;
    private LinearLayout mPointParentView;

    private int viewCount;
    private int mViewWidth;
    private int mViewHeight;
    private int[] mPointResIds;

    private boolean mAutoJump;
    private long mAutoJumpTime;
    private int mCurrentPageIndex;

    private List<CycleBean> data;
    private OnCycleClickListener mOnCycleClickListener;
    /**
     * Only what=0 messages are sent; each one moves a single page forward and does not reschedule
     * itself.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            mCurrentPageIndex++;
            mViewPager.setCurrentItem(mCurrentPageIndex);
            return true;
        }
    });

    public CycleViewPager(Context context) {
        super(context);
        initView(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        initViewPager(attrs);
        initPointParent();
    }

    private static int getViewPagerId() {
        return VIEW_PAGER_RES_ID++;
    }

    private void initViewPager(AttributeSet attrs) {
        // The pager is built with the same attributes as this layout.
        mViewPager = new MViewPager(context, attrs);
        mViewPager.setId(getViewPagerId());
        addView(mViewPager, VIEW_VIEWPAGER_INDEX);
    }

    /**
     * Hands an ancestor view to the pager, which keeps it disabled from the first finger move
     * until the finger lifts or the gesture is cancelled.
     */
    public void setParentView(ViewGroup parentView) {
        if (mViewPager != null)
            mViewPager.setNestedParent(parentView);
    }

    private void initPointParent() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The dot row sits 10dp above the bottom edge with 10dp side insets and centres its dots.
        int dip = (int) Scale.dip2px(context, 10);
        lp.setMargins(dip, 0, dip, dip);
        mPointParentView = new LinearLayout(context);
        mPointParentView.setLayoutParams(lp);
        mPointParentView.setGravity(Gravity.CENTER);
        addView(mPointParentView, VIEW_POINT_PARENT_INDEX);
    }

    /**
     * Without existing layout params, new ones are made from both stored sizes; either way the
     * pager child is then resized to both stored sizes.
     */
    public void setViewWidth(int width) {
        this.mViewWidth = width;

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)
            lp = new ViewGroup.LayoutParams(mViewWidth, mViewHeight);
        lp.width = mViewWidth;

        setLayoutParams(lp);
        initViewPagerSize();
    }

    public void setViewHeight(int height) {
        this.mViewHeight = height;

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)
            lp = new ViewGroup.LayoutParams(mViewWidth, mViewHeight);
        lp.height = mViewHeight;

        setLayoutParams(lp);
        initViewPagerSize();
    }

    /**
     * Applies both stored sizes, so a dimension whose setter has not been called yet is applied as
     * 0.
     */
    private void initViewPagerSize() {
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.width = mViewWidth;
        layoutParams.height = mViewHeight;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * A null list leaves viewCount at its previous value; the list reference is kept and later
     * handed to the adapter.
     */
    public void setData(List<CycleBean> data) {
        this.data = data;
        if (data != null)
            viewCount = data.size();
    }

    /**
     * Index 0 is the drawable for the current page's dot and index 1 for the others; it must be
     * set before start() for any dots to be built.
     */
    public void setPointResource(int resSelect, int resNormal) {
        this.mPointResIds = new int[]{resSelect, resNormal};
    }

    public void setAutoJump(boolean auto) {
        this.mAutoJump = auto;
    }

    public void setAutoJumpTime(long times) {
        this.mAutoJumpTime = times;
    }

    public void setOnCycleClickListener(OnCycleClickListener listener) {
        this.mOnCycleClickListener = listener;
    }

    /**
     * Every setter must be called before this: width, height, data and listener are passed to the
     * adapter here, and the dots are built from the stored drawables.
     */
    public void start() {

        if (viewCount <= 0)
            return;

        initPoints();

        adapter = new CycleAdapter(context, data, mViewWidth, mViewHeight, mOnCycleClickListener);
        mViewPager.setOnPageChangeListener(new CycleChangeListener());
        mViewPager.setAdapter(adapter);
        if (viewCount > 1) {
            // start near the middle, aligned to the first item, so the user can swipe both ways
            int setCurrentIndex = 100 - 100 % viewCount;
            // For 3 items, 100 % 3 = 1 gives page 99, and 99 % 3 = 0 is the first item; for 7
            // items the start page is 98.
            mViewPager.setCurrentItem(setCurrentIndex);
            mCurrentPageIndex = setCurrentIndex;
        } else {
            mViewPager.setCurrentItem(0);
            mCurrentPageIndex = 0;
        }
        // Schedules only the first automatic move; later moves are posted by the listener when the
        // pager settles.
        startAutoJump();
    }

    private void initPoints() {

        // A single item needs no dots, so the row is hidden and no dot views are created.
        if (viewCount <= 1) {
            mPointParentView.setVisibility(GONE);
        } else {
            mPointParentView.setVisibility(VISIBLE);
            initPointView();
        }
        refreshPointView();
    }

    private void initPointView() {

        // Clears earlier dots, so calling start() again does not add a second set.
        mPointParentView.removeAllViews();
        if (mPointResIds == null || mPointResIds.length != 2)
            return;

        int pressRes = mPointResIds[0];
        int normalRes = mPointResIds[1];
        // Only two zero ids mean no dots; if just one id is zero the dots are still created.
        if (pressRes == 0 && normalRes == 0)
            return;

        int dot = (int) Scale.dip2px(context, 5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
        // Each dot is 5dp square, with half its size, rounded down, as left and right margin.
        int margin = dot / 2;
        lp.setMargins(margin, 0, margin, 0);
        for (int i = 0; i < viewCount; i++) {
            ImageView point = new ImageView(context);
            point.setLayoutParams(lp);
            point.setImageResource(normalRes);
            mPointParentView.addView(point, i);
        }
    }

    private void refreshPointView() {

        if (mPointResIds == null || mPointResIds.length != 2)
            return;

        int pressRes = mPointResIds[0];
        int normalRes = mPointResIds[1];
        if (pressRes == 0 && normalRes == 0)
            return;

        // Highlights the dot of the current item, so page 101 with 3 items lights dot 2. Missing
        // children are skipped, which covers the single-item case where no dots exist.
        for (int i = 0; i < viewCount; i++) {
            ImageView point = (ImageView) mPointParentView.getChildAt(i);
            if (point != null) {
                if (i == mCurrentPageIndex % viewCount) {
                    point.setImageResource(pressRes);
                } else {
                    point.setImageResource(normalRes);
                }
            }
        }
    }

    /**
     * Removing first leaves at most one pending advance when this is called repeatedly.
     */
    public void startAutoJump() {
        handler.removeMessages(0);
        if (mAutoJump && mAutoJumpTime > 0)
            handler.sendEmptyMessageDelayed(0, mAutoJumpTime);
    }

    /**
     * Cancels any pending advance; while auto-jump stays enabled, a later settle in
     * onPageScrollStateChanged can schedule a new one.
     */
    public void stopAutoJump() {
        handler.removeMessages(0);
    }

    private class CycleChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Both swipes and timer moves land here, so the handler's next increment starts from
            // the page actually shown.
            mCurrentPageIndex = position;
            refreshPointView();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The timer pauses while the finger drags. It restarts on settling, which follows both
            // a user release and the handler's own page change. hasMessages keeps it to one timer.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.removeMessages(0);
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                if (mAutoJump && mAutoJumpTime > 0 && !handler.hasMessages(0))
                    handler.sendEmptyMessageDelayed(0, mAutoJumpTime);
            }
        }
    }

}
