/*
 * Shows the user's maintenance orders as swipeable pages, with a tab strip from the layout bound
 * to a ViewPager.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.maintain.MaintainOrderAdapter;

public class MyMaintainOrderActivity extends BaseActivity {

	SlidingTabLayout mTabLayout;
	ViewPager mViewPager;
	MaintainOrderAdapter mAdapter;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup contentView, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, contentView, inflater);
		getSupportActionBar().setTitle("我的订单");
		setBackEnable();
		View view = inflater.inflate(R.layout.activity_my_maintain_order,
				contentView, true);
		initViews(view);
	}

	private void initViews(View root) {
		mTabLayout = (SlidingTabLayout) root.findViewById(R.id.ammo_st_tab);
		mViewPager = (ViewPager) root.findViewById(R.id.ammo_vp_order);
		// Unlike the result screen, this adapter takes only the fragment manager and no data from
		// the intent. The tab strip also comes from the layout rather than being placed in the
		// toolbar.
		mAdapter = new MaintainOrderAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setDistributeEvenly(true);
		mTabLayout.setCustomTabView(R.layout.item_tab_layout, R.id.it_text);
		// The even spread and the custom tab view, built from item_tab_layout with its text in
		// it_text, are set before the strip is bound to the pager.
		mTabLayout.setViewPager(mViewPager);
		mTabLayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.tablayout_indicator_color));
	}

}
