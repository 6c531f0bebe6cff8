/*
 * Supplies two pages, each a StoreResultFragment: the first for 4S dealer stores and the second
 * for general repair shops. Both pages get the same Product and are told apart by a "type"
 * argument of "0" or "1". getCount and getPageTitle both read the mTitle array, so each tab is
 * matched by index to a case in getItem.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.maintain.StoreResultFragment;
import com.dortator.carservant.model.enity.Product;

public class MaintainResultAdapter extends FragmentPagerAdapter {
    /**
     * The titles must stay in the same order as the cases in getItem: index 0 is the 4S store tab
     * and index 1 is the repair shop tab.
     */
    private String[] mTitle = new String[]{"4S店","综合修理厂"};
    private Product mProduct;
    public MaintainResultAdapter(FragmentManager fm, Product product) {
        super(fm);
        mProduct = product;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 would return null. The pager asks only for positions below
        // getCount, which is 2 here.
        switch (position) {
            case 0:
                fragment = new StoreResultFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("product",mProduct);
                bundle1.putString("type","0");
                fragment.setArguments(bundle1);
                break;
            case 1:
                fragment = new StoreResultFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("product",mProduct);
                bundle2.putSerializable("type","1");
                fragment.setArguments(bundle2);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the same array that getCount measures, so every position the pager asks for has
        // a title.
        return mTitle[position];
    }
}
