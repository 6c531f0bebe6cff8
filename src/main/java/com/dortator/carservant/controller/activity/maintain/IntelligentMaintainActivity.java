/*
 * Lets the user choose a small or a large service for a car that arrives as a serialized Product,
 * and shows the car's brand, series and mileage. One shared checked-change handler keeps the two
 * radio buttons mutually exclusive, and the small service is checked at start. Continuing writes
 * the chosen type into the Product and passes it to the result screen. The manual link passes the
 * same Product to the manual screen.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.util.MyToast;

public class IntelligentMaintainActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public static final String KEY_PRODUCT = "product";
	private Button mGotoMaintain;

	private TextView mCarName;
	private TextView mRange;
	private RadioButton mLittleMaintain;
	private RadioButton mBigMaintain;

	private Product mProduct;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup contentView, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, contentView, inflater);
		getSupportActionBar().setTitle("智能保养方案");
		setBackEnable();

		// mProduct must be present, because initViews reads its brand, series and range straight
		// away.
		mProduct = (Product) this.getIntent().getSerializableExtra(KEY_PRODUCT);

		View view = inflater.inflate(R.layout.activity_itelligent_maintain,
				contentView, true);
		initViews(view);
	}

	private void initViews(View root) {
		mCarName = (TextView) root.findViewById(R.id.aim_tv_mycar);
		mRange = (TextView) root.findViewById(R.id.aim_tv_range);
		mLittleMaintain = (RadioButton) root.findViewById(R.id.aim_cb_little);
		mBigMaintain = (RadioButton) root.findViewById(R.id.aim_cb_big);
		mGotoMaintain = (Button) root.findViewById(R.id.aim_bt_goto_maintain);
		mGotoMaintain.setOnClickListener(this);
		mBigMaintain.setOnCheckedChangeListener(this);
		mLittleMaintain.setOnCheckedChangeListener(this);
		// This runs after the listeners are attached, so onCheckedChanged fires and unchecks the
		// large option.
		mLittleMaintain.setChecked(true);

		mCarName.setText(mProduct.getBrandname() + " "
				+ mProduct.getSeriesname());
		mRange.setText("行驶里程:" + mProduct.getRange() + "公里");
		findViewById(R.id.aim_ll_manual).setOnClickListener(this);
		findViewById(R.id.aim_ll_mycar).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other id fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.aim_ll_manual:
			gotoManual();
			break;
		case R.id.aim_bt_goto_maintain:
			gotoMaintain();
			break;

		default:
			break;
		}
	}

	void gotoManual() {
		Intent intent = new Intent(this, MaintainManualActivity.class);
		intent.putExtra(MaintainManualActivity.KEY_PRODUCT, mProduct);
		startActivity(intent);
	}

	/**
	 * The Chinese type label is stored on the same Product that is then sent on. If neither option
	 * is checked, a toast asks for a type and nothing is launched.
	 */
	private void gotoMaintain() {
		if (mLittleMaintain.isChecked())
			mProduct.setMaintainType("小保养");
		else if (mBigMaintain.isChecked())
			mProduct.setMaintainType("大保养");
		else {
			MyToast.showToast(this, "请选择保养类型");
			return;
		}

		Intent intent = new Intent(this, MaintainResultActivity.class);
		intent.putExtra(MaintainResultActivity.KEY_PRODUCT, mProduct);
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each event forces the other button into the opposite state. setChecked only notifies
		// when the state actually changes, so the nested calls settle after one round. For
		// example, checking large sets little to false; little's own event then re-sets values
		// that are already in place, and it stops there.
		if (buttonView.getId() == R.id.aim_cb_little) {
			mLittleMaintain.setChecked(isChecked);
			mBigMaintain.setChecked(!isChecked);
		} else {
			mLittleMaintain.setChecked(!isChecked);
			mBigMaintain.setChecked(isChecked);
		}
	}

}
