/*
 * Builds a tabbed screen: a ViewPager filled by a DiscoverListAdapter, with a SlidingTabLayout
 * bound to that pager so its tabs follow the pager's pages.
 */
package com.dortator.carservant.controller.fragment.discover;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.adapter.discover.DiscoverListAdapter;
import com.dortator.carservant.controller.fragment.BaseFragment;

public class DiscoverFragment extends BaseFragment {
    private ViewPager mViewPager;
    private DiscoverListAdapter mPagerAdapter;
    private SlidingTabLayout mTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.fd_vp_found);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment, not inside the activity.
        mPagerAdapter = new DiscoverListAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.fd_st_tab);
        mTabLayout.setDistributeEvenly(true);
        // Each tab is inflated from item_tab_layout, and its title goes into the it_text view
        // inside it.
        mTabLayout.setCustomTabView(R.layout.item_tab_layout, R.id.it_text);
        mTabLayout.setViewPager(mViewPager);
        // The indicator colour is read from a colour resource, so it can be changed without
        // touching this code.
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tablayout_indicator_color));
        return view;
    }
}
