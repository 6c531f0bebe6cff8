/*
 * Builds the order tabs from two parallel arrays: mTitle names each tab, and mType gives the
 * status code passed to that tab's fragment.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.maintain.MaintainOrderFragment;

/**
 * Pager of maintenance order tabs. Each tab is a MaintainOrderFragment listing the orders of the
 * status at the title's index.
 */
public class MaintainOrderAdapter extends FragmentPagerAdapter {
    String[] mTitle = {"全部", "待支付", "已完成", "退款", "已关闭"};
    /**
     * Must line up with mTitle index for index; e.g. position 1 is titled 待支付 and lists status 0,
     * while 10 goes with the 全部 (all) tab.
     */
    int[] mType = {10, 0, 1, -2, -9};

    public MaintainOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new MaintainOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MaintainOrderFragment.KEY_TYPE, mType[position]);
        fragment.setArguments(bundle);
        return fragment;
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
