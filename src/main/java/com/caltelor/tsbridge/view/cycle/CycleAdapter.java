/*
 * Supplies pages to a ViewPager from a list of CycleBean items, inflating one image view per page
 * and loading the bean's image URL into it with Glide, center-cropped to the fixed width and
 * height given at construction. With more than one item the page count is reported as
 * Integer.MAX_VALUE, and each pager position maps to position % item count, so the items repeat as
 * the user pages. A map from pager position to inflated view lets destroyItem remove the same view
 * that instantiateItem added. Clicks report the item's jump URL and its item index to the
 * listener.
 */
package com.caltelor.tsbridge.view.cycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleAdapter extends PagerAdapter {

    private List<CycleBean> data;
    private int mViewWidth;
    private int mViewHeight;
    private LayoutInflater inflater;
    private OnCycleClickListener mOnCycleClickListener;
    /**
     * Read once here, so getCount does not follow later changes to the list.
     */
    private int dataCount;
    private Map<Integer, View> maps;

    CycleAdapter(Context ctx, List<CycleBean> data, int viewWidth, int viewHeight, OnCycleClickListener listener) {

        this.data = data;
        this.mViewWidth = viewWidth;
        this.mViewHeight = viewHeight;
        this.mOnCycleClickListener = listener;

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataCount = LList.getCount(data);

        maps = new HashMap<>();
    }

    @Override
    public int getCount() {
        if (dataCount > 1)
            return Integer.MAX_VALUE;
        return dataCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Turns the pager position into an item index: position 101 with 3 items gives item 2,
        // which is also the index the click listener receives.
        final int r_position = position % dataCount;
        final CycleBean bean = LList.getElement(data, r_position);
        if (bean == null)
            return null;

        View view = inflater.inflate(R.layout.view_cycle_fragment_view, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewHeight));

        Glide.with(App.getInstance()).load(bean.imgurl).centerCrop().into(image);

        container.addView(view);
        // Keyed by pager position rather than item index, since one item can be shown at several
        // positions at once.
        maps.put(position, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCycleClickListener != null && bean != null)
                    mOnCycleClickListener.onCycleClickListener(bean.jumpurl, r_position);
            }
        });

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(maps.remove(position));
    }

    /**
     * Only drops the adapter's references to the inflated views; it does not detach them from the
     * container.
     */
    public void destroy() {
        if (maps != null)
            maps.clear();
    }

}
