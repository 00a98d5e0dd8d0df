/*
 * Supplies the guide pager with one GuideFragment per image id in a fixed three-entry array.
 * getCount is the array length, so positions 0 to 2 map to guide1, guide2 and guide3 in that
 * order.
 */
package com.caltelor.tsbridge.module.splash.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.splash.GuideFragment;

public class GuideAdapter extends FragmentPagerAdapter {

    private final int[] images = { R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3 };

    public GuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return GuideFragment.newInstance(images[position]);
    }

    @Override
    public int getCount() {
        return images.length;
    }

}
