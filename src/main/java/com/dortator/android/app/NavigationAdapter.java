/*
 * Serves a caller-supplied list of fragments to a FragmentPagerAdapter, one page per list entry.
 * It starts with an empty list, so the count is zero until setData is called.
 */
package com.dortator.android.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a NavigationActivity, one fragment each.
 */
public class NavigationAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    public NavigationAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then tells the pager to re-query its
     * count and pages.
     */
    public void setData(ArrayList<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
