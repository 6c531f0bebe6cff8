/*
 * Shows the fragments a subclass returns from getFragments in a ViewPager, with a
 * CirclePageIndicator tied to that pager. onCreate wires the adapter and the indicator first. It
 * then loads the fragments, tells the indicator that the page count changed, and opens the first
 * page. getFragments runs once per onCreate.
 */
package com.dortator.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.mofang.library.R;
import com.dortator.android.view.indicator.CirclePageIndicator;

import java.util.ArrayList;

public abstract class NavigationActivity extends FragmentActivity {

	private static final String TAG = "NavigationActivity";
	
	private NavigationAdapter mAdapter;
	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		mViewPager = (ViewPager)findViewById(R.id.an_vp_viewpager);
		mIndicator = (CirclePageIndicator)findViewById(R.id.an_cpi_indicator);
		mAdapter = new NavigationAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		
		mAdapter.setData(getFragments());
		mIndicator.notifyDataSetChanged();
		mViewPager.setCurrentItem(0);
	}
	
	public abstract ArrayList<Fragment> getFragments();
	
}
