// Stand-in for the kankan android-wheel WheelView, only what this app uses.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A single column showing a few rows around the current item, which sits in the middle row.
 * Dragging moves the current item one row per row height; tapping a row makes it current.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;

    private Drawable foreground;
    private boolean drawShadows;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final int touchSlop;
    private float downY;
    private float lastY;
    private float offset;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setShadowColor(0xff111111, 0x00aaaaaa, 0x00aaaaaa);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        int count = adapter != null ? adapter.getItemsCount() : 0;
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // An index past either end is clamped to the first or last item in this stub, unlike the
        // library's WheelView, which ignores an out-of-range index when the wheel is not cyclic.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The drawable laid over the middle row. */
    public void setWheelForeground(int resource) {
        foreground = getContext().getDrawable(resource);
        invalidate();
    }

    /** Colours of the shades over the rows above and below the middle one, from the edge inwards. */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[]{start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            boolean exists = index >= 0 && index < viewAdapter.getItemsCount();
            // rows past either end keep their height but stay empty
            View row = viewAdapter.getItem(exists ? index : 0, null, this);
            if (!exists) {
                row.setVisibility(INVISIBLE);
            }
            if (row.getLayoutParams() == null) {
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                addView(row);
            }
        }
    }

    private int rowHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int middle = visibleItems / 2;
        if (getChildCount() <= middle) {
            return;
        }
        View row = getChildAt(middle);
        int top = row.getTop();
        int bottom = row.getBottom();
        if (drawShadows) {
            topShadow.setBounds(0, 0, getWidth(), top);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, bottom, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
        if (foreground != null) {
            foreground.setBounds(0, top, getWidth(), bottom);
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || rowHeight() == 0) {
            return false;
        }
        int height = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                offset = 0;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (offset / height);
                if (steps != 0) {
                    setCurrentItem(currentItem - steps);
                    offset -= steps * height;
                }
                // no dragging past the first or the last item
                if ((currentItem == 0 && offset > 0) || (currentItem == viewAdapter.getItemsCount() - 1 && offset < 0)) {
                    offset = 0;
                }
                moveRows(offset);
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing a drag snaps at once to the nearest row in this stub, with no fling or
                // animated scroll as the library's WheelView has.
                if (dragging) {
                    if (Math.abs(offset) > height / 2f) {
                        setCurrentItem(currentItem - (offset > 0 ? 1 : -1));
                    }
                } else {
                    // A tap makes the tapped row current in this stub, while the library's
                    // WheelView only tells its clicking listeners which item was tapped.
                    setCurrentItem(currentItem - visibleItems / 2 + (int) (event.getY() / height));
                }
                offset = 0;
                moveRows(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                moveRows(0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveRows(float dy) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(dy);
        }
    }
}
