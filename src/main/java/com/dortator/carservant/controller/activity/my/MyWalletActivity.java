/*
 * Shows the wallet screen by placing a MyWalletFragment into the ac_fl_container of the shared
 * activity_content layout, under a titled action bar with back navigation.
 */
package com.dortator.carservant.controller.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.my.MyWalletFragment;

public class MyWalletActivity extends BaseActivity {

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		getSupportActionBar().setTitle("我的钱包");
		setBackEnable();
		// The layout is attached with attachToRoot true, so ac_fl_container is in the view
		// hierarchy before the fragment transaction targets it.
		inflater.inflate(R.layout.activity_content, container, true);
		MyWalletFragment fragement = new MyWalletFragment();
		// A recreated screen keeps the fragment that the system restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, fragement).commit();
		}
	}
	
}
