/*
 * Shows one maintenance order passed in the intent under KEY_ORDER. It hands the order, as a
 * serialized argument, to a detail fragment placed in the activity_content container.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.maintain.MaintainOrderDetailFragment;
import com.dortator.carservant.model.enity.MaintainOrder;

public class MaintainOrderDetailActivity extends BaseActivity {

	public final static String KEY_ORDER = "order";
	/**
	 * A new fragment is created on every call, but it is only added to the manager on a fresh
	 * start.
	 */
	MaintainOrderDetailFragment mFragment;
	MaintainOrder mOrder;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup contentView, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, contentView, inflater);
		mOrder = (MaintainOrder) this.getIntent().getSerializableExtra(
				KEY_ORDER);
		getSupportActionBar().setTitle("订单详情");
		setBackEnable();
		inflater.inflate(R.layout.activity_content, contentView, true);
		mFragment = new MaintainOrderDetailFragment();
		Bundle bundle = new Bundle();
		// The fragment argument key is the literal "order", which is also KEY_ORDER's value; a
		// missing extra is passed on as null.
		bundle.putSerializable("order", mOrder);
		mFragment.setArguments(bundle);

		// ac_fl_container comes from activity_content, which is inflated just above.
		// A recreated screen keeps the fragment that the system restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ac_fl_container, mFragment).commit();
		}
	}
}
