/*
 * Supplies the pages of a tabbed commodity order screen. Each page is a new CommodityOrderFragment
 * that gets an integer "type" argument chosen by position. The mTitle array sets both the number
 * of pages and their tab labels.
 */
package com.dortator.carservant.controller.adapter.commodity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.commodity.CommodityOrderFragment;

public class CommdityFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Tab labels: all, awaiting payment, paid and refund; the array length makes getCount return
     * 4.
     */
    String[] mTitle={"全部","待支付","已支付","退款"};
    public CommdityFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        Bundle bundle=new Bundle();
        // Positions 0 to 3 send type 10, 0, 1 and -2 to the fragment, which reads them from its
        // arguments under the key "type".
        switch (position){
            case 0:
                fragment=new CommodityOrderFragment();
                bundle.putInt("type",10);
                break;
            case 1:
                fragment=new CommodityOrderFragment();
                bundle.putInt("type",0);
                break;
            case 2:
                fragment=new CommodityOrderFragment();
                bundle.putInt("type",1);
                break;
            case 3:
                fragment=new CommodityOrderFragment();
                bundle.putInt("type",-2);
                break;
            case 4:
                fragment=new CommodityOrderFragment();
                bundle.putInt("type",-9);
                break;
        }
        // A position with no matching case leaves fragment null and this call throws; the pager
        // requests only positions below getCount, so it asks for 0 to 3.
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
