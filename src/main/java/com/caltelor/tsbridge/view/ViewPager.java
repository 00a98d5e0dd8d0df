/*
 * A boolean gate in front of the support pager's two touch hooks: while it is false, neither hook
 * reaches the superclass, so no drag is intercepted or tracked.
 */
package com.caltelor.tsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still changes pages.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    private boolean invokeScroll = true;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInvokeScroll(boolean invokeScroll) {
        this.invokeScroll = invokeScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with the gate off the superclass never sees the event and
        // returns false for it.
        return invokeScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return invokeScroll && super.onTouchEvent(ev);
    }
}
