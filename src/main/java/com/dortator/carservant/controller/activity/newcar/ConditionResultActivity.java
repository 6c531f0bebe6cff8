/*
 * Shows the car models that match a search condition. The Condition in the launching intent is
 * copied into a new ConditionResultFragment's arguments under the same key, and that fragment is
 * put into the content container.
 */
package com.dortator.carservant.controller.activity.newcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.newcar.ConditionResultFragment;
import com.dortator.carservant.model.enity.newcar.Condition;

public class ConditionResultActivity extends BaseActivity {

    /**
     * Used both as the intent extra key read in onCreateContent and as the argument key handed to
     * the fragment, so one string carries the condition through both steps.
     */
    public static final String KEY_CONDITION = "condition";
    ConditionResultFragment mFragment;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("符合条件的车型");
        setBackEnable();
        inflater.inflate(R.layout.activity_content, container, true);
        Condition condition = (Condition)getIntent().getSerializableExtra(KEY_CONDITION);
        // A fragment is built and given arguments on every creation, but it is added only on a
        // first creation.
        mFragment = new ConditionResultFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONDITION, condition);
        mFragment.setArguments(bundle);

        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, mFragment).commit();
        }
    }
}
