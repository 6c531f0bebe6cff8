/*
 * Edits one car, a Product passed as a serializable extra, in add or edit mode. The type extra
 * picks the mode, which sets the title, whether delete is shown and which menu is inflated. Plate,
 * VIN, engine number and range are edited in other activities that post EventBus events. Each
 * onEventMainThread handler writes the value into mProduct and its label, which is why the
 * activity registers on create and unregisters on destroy. The menu action sends the whole
 * mProduct to UserModel.addCar or editCar.
 */
package com.dortator.carservant.controller.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.EditNumberActivity;
import com.dortator.carservant.event.EditNumberEvent;
import com.dortator.carservant.event.my.ChangeCarEngineNumber;
import com.dortator.carservant.event.my.ChangeCarRangeEvent;
import com.dortator.carservant.event.my.ChangeCarVinEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class MyCarDetailActivity extends BaseActivity implements View.OnClickListener{
	private final static String TAG = "MyCarDetailActivity";
	
	
	private ProgressLoading mDialog;
	public final static int TYPE_ADD = 0;
	public final static int TYPE_EDIT = 1;
	/**
	 * Extra keys that launching code uses to pass the car and the mode.
	 */
	public static String KEY_PRODUCT = "product";
	public static String KEY_TYPE = "type";
	/**
	 * Defaults to TYPE_ADD. onCreateContent overwrites it from the intent and uses TYPE_ADD again
	 * if the extra is missing.
	 */
	int mCurrentType = TYPE_ADD;
	private TextView mBrand,mSeries,mProductText,mNumber,mVin,mEngine,mBuyTime,mProductTime,mMileage,mSecure;
	private CheckBox mIsDefault;
	private Button mDeleteCar;
	private Product mProduct;
	
	
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		mCurrentType = getIntent().getIntExtra(KEY_TYPE, TYPE_ADD);
		if(mCurrentType==TYPE_ADD){
			getSupportActionBar().setTitle("添加车辆");
		}else{
			getSupportActionBar().setTitle("编辑车辆");
		}
		setBackEnable();
		// Precondition: the intent carries a Product under KEY_PRODUCT, because it is dereferenced
		// just below for logging and again in initViews.
		mProduct = (Product)getIntent().getSerializableExtra(KEY_PRODUCT);
		MyLog.d(TAG, "product="+mProduct.toString());
		View root = inflater.inflate(R.layout.activity_mycar_detail, container,true);
		mDialog = MyDialog.createLoadingDialog(this);
		EventBus.getDefault().register(this);
		initViews(root);
	}
	
	private void initViews(View root){
		root.findViewById(R.id.amd_ll_brand).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_series).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_product).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_number).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_vin).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_engine).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_buy_time).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_product_time).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_mileage).setOnClickListener(this);
		root.findViewById(R.id.amd_ll_secure).setOnClickListener(this);
		root.findViewById(R.id.amd_delete_car).setOnClickListener(this);//删除

		mDeleteCar = (Button)root.findViewById(R.id.amd_delete_car);
		
		mBrand = (TextView)root.findViewById(R.id.amd_tv_brand);
		mSeries = (TextView)root.findViewById(R.id.amd_tv_series);
		mProductText = (TextView)root.findViewById(R.id.amd_tv_product);
		mNumber = (TextView)root.findViewById(R.id.amd_tv_number);
		mVin = (TextView)root.findViewById(R.id.amd_tv_vin);
		mEngine = (TextView)root.findViewById(R.id.amd_tv_engine);
		mBuyTime = (TextView)root.findViewById(R.id.amd_tv_buy_time);
		mProductTime = (TextView)root.findViewById(R.id.amd_tv_product_time);
		mMileage = (TextView)root.findViewById(R.id.amd_tv_mileage);
		mSecure = (TextView)root.findViewById(R.id.amd_tv_secure);
		
		mIsDefault = (CheckBox)root.findViewById(R.id.amd_cb_isdefault);
		
		// Province and number are joined by one space, the same format the EditNumberEvent handler
		// writes. The range gets the 公里 suffix as in the range handler.
		mNumber.setText(mProduct.getCarnumberprovince()+" "+mProduct.getCarnumber());
		mVin.setText(mProduct.getVincode());
		mEngine.setText(mProduct.getEnginenumber());
		mMileage.setText(mProduct.getRange()+"公里");
		
		// Only an existing car offers delete.
		if(mCurrentType==TYPE_ADD){
			mDeleteCar.setVisibility(View.GONE);
		}else{
			mDeleteCar.setVisibility(View.VISIBLE);
		}
		
		// updateViews fills brand, series and product name from mProduct.
		updateViews();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void updateViews(){
		MyLog.d(TAG, "product="+mProduct.toString());
		mBrand.setText(mProduct.getBrandname());
		mSeries.setText(mProduct.getSeriesname());
		mProductText.setText(mProduct.getProductname());
		
	}

	@Override
	public void onClick(View v) {
		// Only the plate, VIN, engine, purchase date, range and delete taps are handled. Any other
		// id falls through.
		switch(v.getId()){
		case R.id.amd_ll_number://编辑车牌号
			startEditNumber();
			break;
		case R.id.amd_ll_vin:
			editVin();
			break;
		case R.id.amd_ll_engine:
			editEnginNumber();
			break;
		case R.id.amd_ll_buy_time:
			editBuyTime();
			break;
		case R.id.amd_ll_mileage:
			editMileage();
			break;
		case R.id.amd_delete_car:
			deleteCar();
			break;
		}
	}
	
	void deleteCar(){
		mDialog.setMessage("正在删除车辆").show();
		UserModel.getInstance(this).deleteCar(mProduct, new UserModel.OnDeleteCarListener() {
			
			@Override
			public void onSuccess() {
				mDialog.remove();
				// On success the screen closes. On failure it stays open with the dialog removed.
				finish();
			}
			
			@Override
			public void onFail() {
				mDialog.remove();
				MyToast.showToast(MyCarDetailActivity.this, "删除失败");
			}
		});
	}
	
	/**
	 * Opens the shared text editor for the range. The new value comes back through the
	 * ChangeCarRangeEvent handler.
	 */
	void editMileage(){
		Intent intent = new Intent(this,ChangeEditTextActivity.class);
		intent.putExtra("type", ChangeEditTextActivity.TYPE_CAR_RANGE);
		startActivity(intent);
	}
	
	/**
	 * EventBus calls onEventMainThread handlers on the main thread, so this can update the label
	 * directly. Writing to mProduct as well keeps the value until addCar or editCar sends it.
	 */
	public void onEventMainThread(ChangeCarRangeEvent event){
		mProduct.setRange(event.getRange());
		mMileage.setText(event.getRange()+"公里");
	}
	
	void editBuyTime(){
		MyDialog.showDatePickerDialog(this, new MyDialog.OnPickDateListener() {
			
			@Override
			public void onPickDate(int year, int monthOfYear, int dayOfMonth) {
				// The +1 turns the zero-based month index into a calendar month, so index 2 is
				// written as 3. The result is year/month/day with no zero padding.
				mProduct.setBuytime(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
				mBuyTime.setText(mProduct.getBuytime());
			}
		});
	}
	
	void editEnginNumber(){
		Intent intent = new Intent(this,ChangeEditTextActivity.class);
		intent.putExtra("type", ChangeEditTextActivity.TYPE_CAR_ENGINE);
		startActivity(intent);
	}
	
	/**
	 * Each editor posts its own event class, so EventBus routes a value to the handler whose
	 * parameter type matches.
	 */
	public void onEventMainThread(ChangeCarEngineNumber event){
		mProduct.setEnginenumber(event.getEnginNumber());
		mEngine.setText(event.getEnginNumber());
	}
	
	void editVin(){
		Intent intent = new Intent(this,ChangeEditTextActivity.class);
		intent.putExtra("type", ChangeEditTextActivity.TYPE_CAR_VIN);
		startActivity(intent);
	}
	
	public void onEventMainThread(ChangeCarVinEvent event){
		mProduct.setVincode(event.getVin());
		mVin.setText(event.getVin());
	}
	
	

	//车牌号
	public void startEditNumber() {
		Intent intent = new Intent(this,EditNumberActivity.class);
		startActivity(intent);
	}
	

	
	/**
	 * The plate arrives as separate province and number fields and is shown joined by one space,
	 * as in initViews.
	 */
	public void onEventMainThread(EditNumberEvent event) {
		mProduct.setProvince(event.province);
		mProduct.setCarnumber(event.number);
		MyLog.d(TAG, event.province+" "+event.number);
		mNumber.setText(event.province+" "+event.number);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.mcd_add_car){
			addCar();
		}else if(item.getItemId() == R.id.mcd_edit_car){
			editCar();
		}
		// Even after addCar or editCar has started its request, the returned value still comes
		// from the base class.
		return super.onOptionsItemSelected(item);
	}
	
	
	
	void editCar(){
		// isdefault is sent as the string "1" or "0", taken from the checkbox at the moment of the
		// tap.
		if(mIsDefault.isChecked()){
			mProduct.setIsdefault("1");
		}else{
			mProduct.setIsdefault("0");
		}
		mDialog.setMessage("正在修改车辆").show();
		if(mIsDefault.isChecked()){
			mProduct.setIsdefault("1");
		}else{
			mProduct.setIsdefault("0");
		}
		UserModel.getInstance(this).editCar(mProduct, new UserModel.OnEditCarListener() {
			
			@Override
			public void onSuccess() {
				MyToast.showToast(MyCarDetailActivity.this, "修改成功");
				mDialog.remove();
				// On success MyCarActivity is started without closing this screen. No type extra
				// is passed, so it falls back to TYPE_CHANGE_CAR.
				Intent intent = new Intent(MyCarDetailActivity.this, MyCarActivity.class);
				startActivity(intent);
			}
			
			@Override
			public void onFail() {
				MyToast.showToast(MyCarDetailActivity.this, "修改失败");
				mDialog.remove();
			}
		});
		
	}
	
	private void addCar(){
		// Adding needs a logged-in user. Otherwise only a toast appears and nothing is sent.
		if(!UserModel.getInstance(this).isUserLogin()){
			MyToast.showToast(this,"请先登录");
		}else{
			mDialog.setMessage("正在添加车辆").show();
			
			if(mIsDefault.isChecked()){
				mProduct.setIsdefault("1");
			}else{
				mProduct.setIsdefault("0");
			}
			
			UserModel.getInstance(this).addCar(mProduct, new UserModel.OnAddCarListener() {
				
				@Override
				public void onSuceess() {
					MyToast.showToast(MyCarDetailActivity.this, "添加成功");
					mDialog.remove();
					Intent intent = new Intent(MyCarDetailActivity.this, MyCarActivity.class);
					startActivity(intent);
				}
				
				@Override
				public void onFail(String message) {
					// The failure toast shows the server's message prefixed with "message=".
					MyToast.showToast(MyCarDetailActivity.this, "message="+message);
					mDialog.remove();
					
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Add mode gets the add menu and edit mode the edit menu. Each carries the item id that
		// onOptionsItemSelected checks.
		if(mCurrentType == TYPE_ADD){
			getMenuInflater().inflate(R.menu.menu_car_detail_add, menu);
		}else{
			getMenuInflater().inflate(R.menu.menu_car_detail, menu);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
}
