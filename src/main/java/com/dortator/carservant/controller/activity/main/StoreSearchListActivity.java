/*
 * Hosts one search-results fragment on this screen. The keyword from the launching intent is
 * copied into the fragment's arguments, and the fragment is placed in the activity_content
 * container only on a fresh start.
 */
package com.dortator.carservant.controller.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.main.StoreSearchListFragment;

public class StoreSearchListActivity extends BaseActivity
{

    /**
     * Intent extra key that callers use to pass the search keyword string.
     */
    public static final String KEY_KEYWORD = "keyword";

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup contentView, LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState, contentView, inflater);
        getSupportActionBar().setTitle("搜索结果");
        setBackEnable();

        String keyword = getIntent().getStringExtra(KEY_KEYWORD);
        inflater.inflate(R.layout.activity_content, contentView, true);
        StoreSearchListFragment fragment = new StoreSearchListFragment();
        Bundle bundle = new Bundle();
        // The argument key is the literal "keyword", which equals KEY_KEYWORD's value; a missing
        // extra is passed on as a null string.
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        // activity_content must be inflated first so that ac_fl_container exists when the
        // transaction runs.
        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, fragment).commit();
        }
    }
}
