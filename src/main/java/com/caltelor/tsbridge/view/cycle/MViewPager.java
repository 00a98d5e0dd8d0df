/*
 * A ViewPager that, once given an ancestor view, disables that ancestor while the finger moves
 * over the pager and enables it again when the finger lifts or the gesture is cancelled.
 */
package com.caltelor.tsbridge.view.cycle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Description: ViewPager嵌套滑动冲突
 */
class MViewPager extends ViewPager {

    private ViewGroup parent;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedParent(ViewGroup v) {
        this.parent = v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    parent.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.setEnabled(true);
                    break;
            }
        }

        // The result is passed on unchanged, so paging works the same with or without an ancestor
        // set.
        return super.onTouchEvent(ev);
    }
}
