/*
 * Shows the user's collections as swipeable pages from MyCollectAdapter, with a SlidingTabLayout
 * of evenly spread tabs above them. The pager gets its adapter before setViewPager is called, so
 * the tabs are bound to a pager that already has its pages.
 */
package com.dortator.carservant.controller.activity.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.my.MyCollectAdapter;

public class MyCollectActivity extends BaseActivity {
	ViewPager mViewPager;
	MyCollectAdapter mAdapter;
	SlidingTabLayout mTabLayout;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		getSupportActionBar().setTitle("我的收藏");
		setBackEnable();
		View view = inflater.inflate(R.layout.activity_my_collect, container, true);
		initViews(view);
	}
	
	
	private void initViews(View root){
		mViewPager = (ViewPager)root.findViewById(R.id.amc_vp_collect);
		// The adapter uses the activity's fragment manager, so the pages are fragments owned by
		// this activity.
		mAdapter = new MyCollectAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mTabLayout = (SlidingTabLayout)root.findViewById(R.id.amc_stl_tab);
		mTabLayout.setDistributeEvenly(true);
		// Each tab is built from item_tab_layout, with its title placed in the it_text view.
		mTabLayout.setCustomTabView(R.layout.item_tab_layout,R.id.it_text);
		mTabLayout.setViewPager(mViewPager);
		// The indicator color is read from resources instead of hard-coded.
		mTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tablayout_indicator_color));
	}
}
