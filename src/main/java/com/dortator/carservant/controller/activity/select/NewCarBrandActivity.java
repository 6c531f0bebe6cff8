/*
 * Lays out a brand-picking screen as a ViewPager whose pages come from SelectBrandPagerAdapter,
 * switched by a tab strip. The pager gets its adapter before it is handed to the tab strip, and
 * the strip then goes into the toolbar through setToolbarCustomView.
 */
package com.dortator.carservant.controller.activity.select;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;

import com.dortator.android.util.Util;
import com.dortator.android.view.SlidingTabLayout;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.select.SelectBrandPagerAdapter;
import com.dortator.carservant.controller.fragment.select.SelectBrandFragment;

public class NewCarBrandActivity extends BaseActivity {
    private SelectBrandFragment mFragment;
    private SlidingTabLayout mTablayout;
    private ViewPager mViewPager;
    private SelectBrandPagerAdapter mPagerAdapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("品牌选车");
        setBackEnable();
        // The layout is inflated straight into the container and only the pager is kept; inflate
        // with attachToRoot true returns the container, so the lookup searches inside it.
        mViewPager = (ViewPager)inflater.inflate(R.layout.activity_select_brand, container, true)
                .findViewById(R.id.asb_vp_series);
        mPagerAdapter = new SelectBrandPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        mTablayout = new SlidingTabLayout(this);
        // Tabs share the strip's width equally, and each is drawn from item_tab_layout with its
        // text in it_text.
        mTablayout.setDistributeEvenly(true);
        mTablayout.setCustomTabView(R.layout.item_tab_layout, R.id.it_text);
        mTablayout.setViewPager(mViewPager);

        mTablayout.setSelectedIndicatorColors(getResources().getColor(R.color.tablayout_indicator_color));
        // The strip is 200 dp wide, converted to pixels for this device, and as tall as its
        // content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Util.DpToPx(this, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        setToolbarCustomView(mTablayout, params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
