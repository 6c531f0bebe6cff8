/*
 * Supplies the two discover tabs. The title array decides the page count and titles, while every
 * page is a new DiscoverListFragment.
 */
package com.dortator.carservant.controller.adapter.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.discover.DiscoverListFragment;

/**
 * Pager of the discover pages, each a DiscoverListFragment.
 */
public class DiscoverListAdapter extends FragmentPagerAdapter {
    String[] mTitle = {"推荐", "活动"};

    public DiscoverListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is not passed to the fragment, which is created with no arguments.
        return new DiscoverListFragment();
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}
