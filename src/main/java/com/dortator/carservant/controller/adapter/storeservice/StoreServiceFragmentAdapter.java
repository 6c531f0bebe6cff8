/*
 * Feeds a view pager with five order-list tabs, each a new StoreServiceOrderFragment told which
 * orders to show by an int "type" argument. The tab count and the titles both come from the title
 * array, and getItem maps each index of that array to its type code.
 */
package com.dortator.carservant.controller.adapter.storeservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.storeservice.StoreServiceOrderFragment;

public class StoreServiceFragmentAdapter extends FragmentPagerAdapter{
    /**
     * Titles in tab order are all, pending payment, completed, refund and closed; the cases in
     * getItem must follow this same order.
     */
    String[] mTitle = {"全部","待支付","已完成","退款","已关闭"};
    public StoreServiceFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {

        Fragment fragment = null;
        Bundle bundle = new Bundle();

        // Example: position 3 (refund) yields a fragment whose arguments hold type -2, and
        // position 0 holds type 10.
        switch (position){

            case  0:
                fragment = new StoreServiceOrderFragment();
                bundle.putInt("type", 10);
                break;
            case 1:
                fragment = new StoreServiceOrderFragment();
                bundle.putInt("type", 0);
                break;
            case 2:
                fragment = new StoreServiceOrderFragment();
                bundle.putInt("type", 1);
                break;
            case 3:
                fragment = new StoreServiceOrderFragment();
                bundle.putInt("type", -2);
                break;
            case 4:
                fragment = new StoreServiceOrderFragment();
                bundle.putInt("type", -9);
                break;

        }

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
