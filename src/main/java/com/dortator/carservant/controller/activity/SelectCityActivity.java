/*
 * City picker screen that hosts a SelectCityFragment in the asc_fl_container frame of its layout
 * and closes itself when the up button is pressed.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.fragment.SelectCityFragment;

public class SelectCityActivity extends BaseActivity
{
    private static final String TAG = "SelectCityActivity";
    /**
     * A new instance is created on every onCreateContent but added only on a fresh start, so after
     * recreation this field is not the fragment on screen.
     */
    private SelectCityFragment mFragment;
    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState, container, inflater);
        inflater.inflate(R.layout.activity_select_city,container,true);
        getSupportActionBar().setTitle("选择城市");
        setBackEnable();

        mFragment = new SelectCityFragment();

        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.asc_fl_container,mFragment).commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // The up button finishes this screen, returning to the one that opened it.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
