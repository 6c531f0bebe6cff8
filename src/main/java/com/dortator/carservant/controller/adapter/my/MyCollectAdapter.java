/*
 * Pager of three collection tabs with one fragment type per tab. The titles array gives the count
 * and the labels.
 */
package com.dortator.carservant.controller.adapter.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.my.NewCarCollectFragment;
import com.dortator.carservant.controller.fragment.my.ProductCollectFragment;
import com.dortator.carservant.controller.fragment.my.StoreCollectFragment;

/**
 * Pager of my collections: stores, new-car offers and products.
 */
public class MyCollectAdapter extends FragmentPagerAdapter {
    String[] mTitle = {"店铺", "新车", "商品"};

    public MyCollectAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Must match mTitle's order: 0 is stores, 1 is new cars, and any other index, meaning 2
        // here, is products.
        switch (position) {
            case 0:
                return new StoreCollectFragment();
            case 1:
                return new NewCarCollectFragment();
            default:
                return new ProductCollectFragment();
        }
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
