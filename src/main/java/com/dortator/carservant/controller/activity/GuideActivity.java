/*
 * Shows the guide pages in a full-screen pager with the toolbar hidden. Tapping the jump image
 * opens MainActivity and finishes this screen, so pressing back from the main screen does not
 * return to the guide.
 */
package com.dortator.carservant.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortator.android.view.indicator.CirclePageIndicator;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.adapter.GuidAdapter;

public class GuideActivity extends BaseActivity {
    ViewPager mViewPager;
    CirclePageIndicator mIndicator;
    ImageView mJump;
    GuidAdapter mAdapter;
    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        setToolbarVisibility(false);
        View rootView = inflater.inflate(R.layout.activity_guide, container, true);
        mViewPager = (ViewPager)rootView.findViewById(R.id.ag_vp_viewpager);
        // Keeping two pages on each side of the current one alive means swiping back and forth
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mIndicator = (CirclePageIndicator)rootView.findViewById(R.id.ag_cpi_indicator);
        mAdapter = new GuidAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        // The indicator is bound to the pager but hidden. INVISIBLE, unlike GONE, keeps its place
        // in the layout.
        mIndicator.setVisibility(View.INVISIBLE);
        mJump = (ImageView)rootView.findViewById(R.id.ag_iv_jump);
        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack once MainActivity has been
                // started.
                finish();
            }
        });
    }
}
