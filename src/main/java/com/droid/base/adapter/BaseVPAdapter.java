/*
 * A ViewPager adapter whose pages are the given fragments, in list order. The page count is the
 * list's size, and getItem returns the fragment at that index.
 */
package com.droid.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.droid.base.fragment.BaseFragment;

import java.util.ArrayList;

public class BaseVPAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference: a change to the caller's list changes the pages.
     */
    private ArrayList<BaseFragment> fragments;

    public BaseVPAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
