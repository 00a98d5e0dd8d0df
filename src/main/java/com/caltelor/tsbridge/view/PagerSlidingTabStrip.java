/*
 * setViewPager must be given a pager whose adapter is already set; it registers a PageListener,
 * copies the current item and builds one TextView per page. While the user swipes, onPageScrolled
 * stores the page and fraction in currentPosition and currentPositionOffset, which onDraw and
 * scrollToChild use to place the indicator and the scroll position; onPageSelected sets
 * selectedPosition, which only affects text color. Setters for drawn values just invalidate, while
 * setters for text values rerun updateTabStyles on every tab.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one TextView per page title, an indicator line under the current
 * tab that follows the swipe, an underline across the strip and dividers between tabs. Clicking a
 * tab selects its page; page changes are passed on to the listener set by setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Single child of this scroll view, holding the tabs in page order, so child i is the tab of
     * page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    private int tabCount;
    /**
     * Page the swipe is leaving and how far, from 0 to 1, it has moved toward the next one, as
     * reported by onPageScrolled.
     */
    private int currentPosition;
    /**
     * Page whose tab uses selectedTextColor; changes only in onPageSelected.
     */
    private int selectedPosition;
    private float currentPositionOffset;

    /**
     * When true, tabs share the width equally and lose their horizontal padding.
     */
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int indicatorPaddingLeftAndRight;
    private int dividerPadding;
    private int tabPadding;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // which the weighted layout of shouldExpand relies on.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns on the indicator, underline and divider
        // drawing.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(20);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // Integer division: 1dp at density 3 is 3px, halved to 1; the max keeps at least 1px.
        dividerPaint.setStrokeWidth(Math.max(1, dp(1) / 2));
    }

    private int dp(int dp) {
        // The cast truncates, so 1dp at density 1.5 becomes 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per adapter page; the pager needs its adapter already.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This listener keeps the strip in step with the pager; outside listeners are passed in
        // through setOnPageChangeListener and called from it.
        pager.addOnPageChangeListener(new PageListener());
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Called after the strip's own handling in every PageListener callback.
        this.delegatePageListener = listener;
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch, so the tabs match the adapter's current count and titles.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per tab, so each click selects that tab's page.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, i);
        }
        // The new tabs get their layout params, padding, size and colors only here.
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Only the selected tab differs; both colors default to the same grey.
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (tabCount == 0 || child == null) {
            return;
        }
        // keeps the current tab near the left edge, one tab's worth of the previous ones visible
        int newScrollX = child.getLeft() + offset;
        // Backs off one tab width so the previous tab stays visible: page 2 with tab left 400 and
        // width 200, offset 0, scrolls to 200. For page 0 with no offset the subtraction is
        // skipped and the scroll stays at 0.
        if (position > 0 || offset > 0) {
            newScrollX -= child.getWidth();
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        final int height = getHeight();

        rectPaint.setColor(underlineColor);
        // Spans the container's full width at the bottom, in the same coordinates as the tabs, so
        // it scrolls with them.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // the indicator slides between the current tab and the next one while swiping
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend by the swipe fraction: a current tab at 0 to 200, a next tab at 200 to
            // 360 and an offset of 0.25 give a line from 50 to 240.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        lineLeft += indicatorPaddingLeftAndRight;
        lineRight -= indicatorPaddingLeftAndRight;
        // If the padding uses up the whole width, no indicator is drawn.
        if (lineRight > lineLeft) {
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }

        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of every tab except the last, inset dividerPadding from
        // top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Turns the swipe fraction into pixels of the current tab so the strip scrolls
                // along with the pager; half a swipe over a 200px tab gives 100.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Restyles every tab so the previously selected one loses its selected color.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, the offset is dropped and the strip snaps to the current
                // tab.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * Values used only in onDraw need just a redraw.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorPaddingLeftAndRight(int paddingPx) {
        this.indicatorPaddingLeftAndRight = paddingPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Pixels, applied to each tab by updateTabStyles as COMPLEX_UNIT_PX.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }
}
