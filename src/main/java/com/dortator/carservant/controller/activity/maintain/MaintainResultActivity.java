/*
 * Shows the service results for a Product as pages of a ViewPager whose adapter is built from that
 * Product. A tab strip created in code sits in the toolbar in place of the title.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.util.Util;
import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.maintain.MaintainResultAdapter;
import com.dortator.carservant.model.enity.Product;

public class MaintainResultActivity extends BaseActivity {

	public final static String KEY_PRODUCT = "product";
	private ViewPager mViewPager;
	private MaintainResultAdapter mAdapter;
	private SlidingTabLayout mTablayout;
	private Product mProduct;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup contentView, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, contentView, inflater);
		// The empty title leaves the toolbar to the custom tab view that is set at the end.
		getSupportActionBar().setTitle("");
		setBackEnable();

		mProduct = (Product) this.getIntent().getSerializableExtra(KEY_PRODUCT);
		View view = inflater.inflate(R.layout.activity_maintian_result,
				contentView, true);
		mViewPager = (ViewPager) view.findViewById(R.id.amr_vp_result);
		// The adapter gets both the fragment manager and the Product taken from the intent.
		mAdapter = new MaintainResultAdapter(getSupportFragmentManager(),
				mProduct);
		mViewPager.setAdapter(mAdapter);
		mTablayout = new SlidingTabLayout(this);
		mTablayout.setDistributeEvenly(true);
		mTablayout.setCustomTabView(R.layout.item_tab_layout, R.id.it_text);
		mTablayout.setViewPager(mViewPager);
		mTablayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.tablayout_indicator_color));
		// The tab strip gets a fixed width of 200dp converted to pixels and wraps its content in
		// height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Util.DpToPx(this, 200),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setToolbarCustomView(mTablayout, params);
	}

}
