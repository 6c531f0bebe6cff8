package com.dortator.carservant.controller.activity.commodity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.commodity.CommdityFragmentAdapter;

/**
 * Hosts the user's commodity orders as swipeable pages with a tab strip kept in step with the
 * pager.
 */
public class MyCommodityOrderActivity extends BaseActivity {

    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    CommdityFragmentAdapter mAdapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("我的订单");
        setBackEnable();

        // Reuses the store-service order layout, whose ids carry the amso_ prefix.
        View view = inflater.inflate(R.layout.activity_my_storeservice_order, container, true);
        initViews(view);
    }

    private void initViews(View root) {
        mTabLayout  = (SlidingTabLayout) root.findViewById(R.id.amso_st_tab);
        mViewPager = (ViewPager) root.findViewById(R.id.amso_vp_order);
        // Pages are fragments owned by this activity's support fragment manager.
        mAdapter = new CommdityFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Tab setup: equal widths, each tab inflated from item_tab_layout with its label in
        // it_text, then bound to the pager and given the indicator color from resources.
        mTabLayout.setDistributeEvenly(true);
        mTabLayout.setCustomTabView(R.layout.item_tab_layout, R.id.it_text);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tablayout_indicator_color));
    }
}
