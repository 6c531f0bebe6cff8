/*
 * Shows SelectCarProductFragment for one series passed in the launching intent, with the series
 * name as the title. The series goes to the fragment as an argument under the same key, so both
 * sides share KEY_SERIES.
 */
package com.dortator.carservant.controller.activity.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.select.SelectCarProductFragment;
import com.dortator.carservant.model.enity.Series;

public class SelectCarProductActivity extends BaseActivity {
    private SelectCarProductFragment mFragment;
    public static final String KEY_SERIES = "series";

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getLayoutInflater().inflate(R.layout.activity_content, container, true);
        // The intent must carry a Series under KEY_SERIES, because the title line dereferences it
        // at once.
        Series series = (Series) getIntent().getSerializableExtra(KEY_SERIES);
        getSupportActionBar().setTitle(series.getSeriesname());
        setBackEnable();
        mFragment = new SelectCarProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SERIES, series);
        mFragment.setArguments(bundle);
        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, mFragment).commit();
        }
    }

    // The home button closes this screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here before the base class sees it; other items go to super, and its
        // result is returned.
        boolean isDone = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            isDone = true;
        }else {
            isDone = super.onOptionsItemSelected(item);
        }
        return isDone;
    }
}
