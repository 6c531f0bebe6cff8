/*
 * Shows the user's service orders as swipeable pages under a tab strip. onCreateContent sets the
 * title and back action and inflates the layout into the base container. initViews then gives the
 * ViewPager a fragment adapter and links the tab strip to that pager, so the tabs follow the pages
 * the adapter supplies.
 */
package com.dortator.carservant.controller.activity.storeservice;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.storeservice.StoreServiceFragmentAdapter;

/**
 * 我的保养维修订单
 */
public class MyStoreServiceOrderActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("我的订单");
        setBackEnable();

        // attachToRoot is true, so the layout is added to container here and the returned view is
        // the container itself, which initViews searches for ids.
        View view = inflater.inflate(R.layout.activity_my_storeservice_order, container, true);
        initViews(view);
    }

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    StoreServiceFragmentAdapter mAdapter;

    private void initViews(View root){
        mTabLayout = (SlidingTabLayout) root.findViewById(R.id.amso_st_tab);
        mViewPager = (ViewPager) root.findViewById(R.id.amso_vp_order);

        mAdapter = new StoreServiceFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setDistributeEvenly(true);
        mTabLayout.setCustomTabView(R.layout.item_tab_layout , R.id.it_text);
        // The pager gets its adapter, and the tab strip gets its spacing and custom tab view,
        // before setViewPager links the two.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tablayout_indicator_color));
    }
}
