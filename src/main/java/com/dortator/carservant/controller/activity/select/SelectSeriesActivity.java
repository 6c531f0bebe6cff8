/*
 * Shows SelectSeriesFragment for one brand passed in the launching intent, and forwards the brand
 * to the fragment as an argument under the same KEY_BRAND key.
 */
package com.dortator.carservant.controller.activity.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.select.SelectSeriesFragment;
import com.dortator.carservant.model.enity.Brand;

public class SelectSeriesActivity extends BaseActivity {
    public static final String KEY_BRAND = "brand";
    private SelectSeriesFragment mFragment;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        inflater.inflate(R.layout.activity_content, container, true);
        getSupportActionBar().setTitle("选车系");
        setBackEnable();
        // The brand is forwarded without a null check, so the fragment receives whatever the
        // intent held, null included.
        Brand brand = (Brand) getIntent().getSerializableExtra(KEY_BRAND);
        mFragment = new SelectSeriesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BRAND, brand);
        mFragment.setArguments(bundle);
        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, mFragment).commit();
        }
    }
}
