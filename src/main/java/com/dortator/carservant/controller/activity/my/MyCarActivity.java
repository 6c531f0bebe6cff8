/*
 * Hosts a MyCarFragment for the user's cars and passes the launching intent's type extra to it as
 * an argument under the same key. The add-car menu item sets the application's current car type to
 * 0 and opens brand selection as the first step of adding a car.
 */
package com.dortator.carservant.controller.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.fragment.my.MyCarFragment;
import com.dortator.carservant.util.MyIntent;

//车辆管理
public class MyCarActivity extends BaseActivity {
	/**
	 * The same key names both the incoming intent extra and the fragment argument.
	 */
	public static final String KEY_TYPE = "type";
	
	public static final int TYPE_CHANGE_CAR = 0;
	public static final int TYPE_MY_CAR = 1;
	
	
	private MyCarFragment mFragment;
	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		getSupportActionBar().setTitle("我的车辆");
		setBackEnable();
		inflater.inflate(R.layout.activity_content, container,true);
		
		// If the extra is missing, type falls back to TYPE_CHANGE_CAR (0), not TYPE_MY_CAR.
		int type = getIntent().getIntExtra(KEY_TYPE,TYPE_CHANGE_CAR);//获取传进来的type
		mFragment = new MyCarFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_TYPE, type);

		mFragment.setArguments(bundle);
		// A recreated screen keeps the fragment that the system restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.ac_fl_container, mFragment).commit();
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		if(item.getItemId()==R.id.mmc_addcar){
			//选择品牌，之后添加车辆
			CarApplication app = (CarApplication)getApplication();
			app.setCurrentSelectCarType(0);
			MyIntent.startSelectBrandAsNormal(this);
			ret = true;
		}else{
			// Any other item's result comes from the base class.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_my_car, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
