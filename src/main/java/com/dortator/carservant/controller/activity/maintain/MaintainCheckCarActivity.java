/*
 * Shows the car taken from the intent as a Product, lets the user set its purchase date and
 * mileage, and then opens the intelligent service screen. Edits arrive either from the date picker
 * or as EventBus events for a new mileage or a changed car. Each one updates mProduct and its
 * views, and date and mileage changes are also saved through editCar when a user is logged in. The
 * activity registers with the default EventBus during creation and unregisters in onDestroy.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.my.MyCarActivity;
import com.dortator.carservant.event.ChangeCarEvent;
import com.dortator.carservant.event.ChangeMieageEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class MaintainCheckCarActivity extends BaseActivity implements
		View.OnClickListener {

	private final static String TAG = "MaintainCheckCarActivity";

	public final static String KEY_PRODUCT = "product";

	TextView mCarName;
	TextView mCarDesc;
	View mBuyTime;
	TextView mtvButyTime;
	View mMieage;
	TextView mtvMieage;

	Product mProduct;

	ProgressLoading mProgressDialog;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup contentView, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, contentView, inflater);
		getSupportActionBar().setTitle("保养维修");
		setBackEnable();
		mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
		MyLog.d(TAG, "oncreate:product=" + mProduct);
		View view = inflater.inflate(R.layout.activity_maintain_check_car,
				contentView, true);
		initViews(view);

		// This is created after initViews. editCar uses it, but editCar is only reached later,
		// from the picker or an event.
		mProgressDialog = MyDialog.createLoadingDialog(this);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	void initViews(View root) {
		root.findViewById(R.id.amcc_bt_goto_maintain).setOnClickListener(this);
		mCarName = (TextView) root.findViewById(R.id.vch_tv_title);
		mCarDesc = (TextView) root.findViewById(R.id.vch_tv_desc);
		mBuyTime = root.findViewById(R.id.amcc_ll_time);
		mtvButyTime = (TextView) root.findViewById(R.id.amcc_tv_time);
		mMieage = root.findViewById(R.id.amcc_ll_mileage);
		mtvMieage = (TextView) root.findViewById(R.id.amcc_tv_mileage);
		mBuyTime.setOnClickListener(this);
		mMieage.setOnClickListener(this);

		updateViews();
	}

	void updateViews() {
		mCarName.setText(mProduct.getBrandname() + " "
				+ mProduct.getSeriesname());
		mCarDesc.setText(mProduct.getProductname());
		mtvButyTime.setText(mProduct.getBuytimedesc());
		// A range of 0 leaves the mileage text empty, which gotoMaintain reads as no mileage
		// chosen.
		if (mProduct.getRange() == 0) {
			mtvMieage.setText("");
		} else {
			mtvMieage.setText(mProduct.getRange() + "公里");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_maintain_check, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mmc_change_car) {
			Intent intent = new Intent(this, MyCarActivity.class);
			// The "type" extra opens the car list in its change-car mode.
			intent.putExtra("type", MyCarActivity.TYPE_CHANGE_CAR);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh(boolean fromLocal) {
		super.onRefresh(fromLocal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amcc_ll_time:
			selectTime();
			break;
		case R.id.amcc_ll_mileage:
			editMieage();
			break;
		case R.id.amcc_bt_goto_maintain:
			gotoMaintain();
			break;
		default:
			break;
		}
	}

	void editMieage() {
		Intent intent = new Intent(this, ChangeEditTextActivity.class);
		intent.putExtra("type", ChangeEditTextActivity.TYPE_CAR_MILEAGE);
		startActivity(intent);
	}

	/**
	 * EventBus delivers this on the main thread. event.mileage must be a decimal integer string:
	 * "15000" sets range 15000, shows "15000公里" and then saves the car.
	 */
	public void onEventMainThread(ChangeMieageEvent event) {
		mProduct.setRange(Integer.parseInt(event.mileage));
		mtvMieage.setText(mProduct.getRange() + "公里");

		editCar();
	}

	/**
	 * Replaces the whole product and redraws every field. Unlike the mileage and date edits, it
	 * does not call editCar.
	 */
	public void onEventMainThread(ChangeCarEvent event) {
		mProduct = event.product;
		updateViews();
	}

	void editCar() {
		// With no user logged in, the change stays only in mProduct and the views, and no dialog
		// or toast is shown.
		if (UserModel.getInstance(this).isUserLogin()) {
			mProgressDialog.setMessage("正在修改").show();
			MyLog.d(TAG, "product="+mProduct);
			UserModel.getInstance(this).editCar(mProduct,
					new UserModel.OnEditCarListener() {

						@Override
						public void onSuccess() {
							mProgressDialog.remove();
							MyToast.showToast(MaintainCheckCarActivity.this,
									"修改成功");
						}

						@Override
						public void onFail() {
							mProgressDialog.remove();
							MyToast.showToast(MaintainCheckCarActivity.this,
									"修改失败");
						}
					});
		}
	}

	void selectTime() {

		MyDialog.showDatePickerDialog(this, new MyDialog.OnPickDateListener() {

			@Override
			public void onPickDate(int year, int month, int day) {
				// The picker's month is zero-based, so it is shifted by one. A picked month 0 and
				// day 5 of year y is stored as "y/1/5", with no zero padding.
				mProduct.setBuytime(year + "/" + (month + 1) + "/" + day);
				mtvButyTime.setText(mProduct.getBuytime());
				editCar();
			}
		});
	}

	void gotoMaintain() {
		// Validation reads the shown text rather than mProduct. An empty buy-time description, or
		// a zero range shown as empty, blocks moving on.
		if (mtvButyTime.getText().toString().equals("")) {
			MyToast.showToast(this, "请选择购车时间");
		} else if (mtvMieage.getText().toString().equals("")) {
			MyToast.showToast(this, "请选择行驶里程");
		} else {

			Intent intent = new Intent(this, IntelligentMaintainActivity.class);
			intent.putExtra(IntelligentMaintainActivity.KEY_PRODUCT, mProduct);
			startActivity(intent);
		}
	}
}
