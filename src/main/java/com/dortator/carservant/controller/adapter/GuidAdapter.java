/*
 * Feeds a fixed four-page guide pager, creating each page as a GuideFragment whose arguments carry
 * its position.
 */
package com.dortator.carservant.controller.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortator.carservant.controller.fragment.GuideFragment;

/**
 * The four guide pages, each a GuideFragment of its index. The context is the hosting activity.
 */
public class GuidAdapter extends FragmentPagerAdapter {

    public GuidAdapter(Context context) {
        // The context must be a FragmentActivity; anything else fails this cast.
        super(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        // Passing the index as an argument lets the fragment keep it when the system recreates it.
        bundle.putInt(GuideFragment.KEY_INDEX, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
