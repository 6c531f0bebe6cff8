/*
 * Supplies the pages of a fragment pager for new car orders. Each page is a new
 * NewCarOrderFragment whose arguments carry an int under "type" chosen by page position. The page
 * count and tab titles both come from the four-entry title array.
 */
package com.dortator.carservant.controller.adapter.newcar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.newcar.NewCarOrderFragment;

public class NewCarOrderAdapter extends FragmentPagerAdapter {
    /**
     * getCount and getPageTitle both read this array, so its four entries fix the pager at
     * positions 0 to 3.
     */
    String[] mTitle = {"全部", "待支付", "已支付","退款"};

    public NewCarOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Maps each page position to a type value: 0 gives 10, 1 gives 0, 2 gives 1 and 3 gives
        // -2.
        switch (position) {
            case 0:
                fragment = new NewCarOrderFragment();
                bundle.putInt("type",10);
                break;
            case 1:
                fragment = new NewCarOrderFragment();
                bundle.putInt("type",0);
                break;
            case 2:
                fragment = new NewCarOrderFragment();
                bundle.putInt("type",1);
                break;
            case 3:
                fragment = new NewCarOrderFragment();
                bundle.putInt("type",-2);
                break;
            case 4:
                fragment = new NewCarOrderFragment();
                bundle.putInt("type",-9);
                break;
            default:
                break;
        }
        // The bundle becomes the fragment's arguments, which carry the type value to the new
        // fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title's index matches the page position that getItem uses.
        return mTitle[position];
    }


}
