/*
 * Placeholder screen that sets a coming-soon title, enables back navigation and inflates a static
 * layout.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;

public class WaitActivity extends BaseActivity
{
    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState,container,inflater);
        getSupportActionBar().setTitle("敬请期待");
        setBackEnable();

        inflater.inflate(R.layout.activity_wait,container,true);
    }

}
