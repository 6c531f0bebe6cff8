/*
 * Shows the traffic-violation query screen by placing a MyIllegalFragment into the shared
 * activity_content container, under a titled action bar with back navigation. The fragment is
 * built on every create but added only on a fresh start.
 */
package com.dortator.carservant.controller.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.my.MyIllegalFragment;

public class MyIllegalActivity extends BaseActivity {
	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		getSupportActionBar().setTitle("违章查询");
		setBackEnable();
		inflater.inflate(R.layout.activity_content,container, true);
		MyIllegalFragment illegalFragment = new MyIllegalFragment();
		// A recreated screen keeps the fragment that the system restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, illegalFragment).commit();
		}
	}
}
