/*
 * Shows the user's new-car orders as swipeable pages. NewCarOrderAdapter, built on the support
 * fragment manager, supplies the ViewPager's pages, and a SlidingTabLayout bound to that pager
 * draws evenly spread tabs with a custom tab view and indicator color. The layout is the one named
 * activity_my_maintain_order, with its ammo_ view ids.
 */
package com.dortator.carservant.controller.activity.newcar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.newcar.NewCarOrderAdapter;

public class MyNewCarOrderActivity extends BaseActivity {

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    NewCarOrderAdapter mAdapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("我的订单");
        setBackEnable();
        View view = inflater.inflate(R.layout.activity_my_maintain_order, container, true);
        initViews(view);
    }

    private void initViews(View root) {
        mTabLayout = (SlidingTabLayout) root.findViewById(R.id.ammo_st_tab);
        mViewPager = (ViewPager) root.findViewById(R.id.ammo_vp_order);
        mAdapter = new NewCarOrderAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setDistributeEvenly(true);
        // Each tab is inflated from item_tab_layout, with its title placed in the it_text view.
        mTabLayout.setCustomTabView(R.layout.item_tab_layout, R.id.it_text);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tablayout_indicator_color));
    }
}
