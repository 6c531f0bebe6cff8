/*
 * Shows the change-phone-number screen with a title and back navigation by inflating
 * activity_change_phone into the container. No listeners or behaviour are attached to its views
 * here.
 */
package com.dortator.carservant.controller.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {
	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		getSupportActionBar().setTitle("修改手机号码");
		setBackEnable();
		inflater.inflate(R.layout.activity_change_phone, container,true);
	}
}
