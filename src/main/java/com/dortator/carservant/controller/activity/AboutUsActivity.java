/*
 * Shows a fixed about page: it titles the toolbar, enables back navigation and inflates the about
 * layout straight into the container passed in by the base class.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;

public class AboutUsActivity extends BaseActivity{


    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("关于我们");
        setBackEnable();
        inflater.inflate(R.layout.activity_about_us, container, true);
    }
}
