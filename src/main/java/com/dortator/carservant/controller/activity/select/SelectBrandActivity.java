/*
 * Hosts SelectBrandFragment in the generic content layout under a brand-selection title, and adds
 * the fragment only on a first launch.
 */
package com.dortator.carservant.controller.activity.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.select.SelectBrandFragment;

public class SelectBrandActivity extends BaseActivity {
    private SelectBrandFragment mFragment;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getLayoutInflater().inflate(R.layout.activity_content, container, true);
        getSupportActionBar().setTitle("选品牌");
        setBackEnable();
        // A new fragment is built on every create but attached only when there is no saved state,
        // so mFragment is the shown fragment only on a first launch.
        mFragment = new SelectBrandFragment();
        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, mFragment).commit();
        }
    }

}
