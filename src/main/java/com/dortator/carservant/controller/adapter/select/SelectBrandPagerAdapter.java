/*
 * Feeds a view pager two pages, taking their tab titles from mTitle: position 0 builds a
 * SelectBrandFragment, and any other position builds a ConditionSelectFragment. The page count is
 * the length of the title array, so adding a page needs both a title here and a branch in getItem.
 */
package com.dortator.carservant.controller.adapter.select;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.select.ConditionSelectFragment;
import com.dortator.carservant.controller.fragment.select.SelectBrandFragment;

/**
 * Pager of the two ways to choose a new car: by brand and by conditions.
 */
public class SelectBrandPagerAdapter extends FragmentPagerAdapter {
    /**
     * The title at index i belongs to the page that getItem builds for position i.
     */
    String[] mTitle = {"品牌选车", "条件选车"};

    public SelectBrandPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SelectBrandFragment();
        }
        return new ConditionSelectFragment();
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
