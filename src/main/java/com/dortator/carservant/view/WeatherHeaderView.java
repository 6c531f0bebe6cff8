/*
 * Header showing a temperature range, weather text, a PM2.5 value and driving-restriction numbers,
 * all filled from events on the default EventBus. The constructor inflates the layout, registers
 * with the bus, and ties unregistering to the host lifecycle's destroy event. The two
 * onEventMainThread overloads are chosen by event type, and each updates only its own views.
 */
package com.dortator.carservant.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.fragment.OnGetWeatherEvent;
import com.dortator.carservant.event.OnGetCarLimitEvent;
import com.dortator.carservant.model.enity.main.Weather;

import de.greenrobot.event.EventBus;

/**
 * 天气的title view
 */
public class WeatherHeaderView extends LinearLayout {

	public static final String TAG = "WeatherHeaderView";
	
	TextView mTem;
	TextView mWeather;
	TextView mPm;
	
	View mLimitContainer;
	
	TextView mLimit1;
	TextView mLimit2;
	TextView mMessage;
	
	public WeatherHeaderView(Context context) {
		this(context, null);
	}

	public WeatherHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		MyLog.d(TAG, "register eventbus");
		// EventBus calls the onEventMainThread methods below on the main thread from this point
		// on, until the screen holding this view is destroyed.
		EventBus.getDefault().register(this);
		((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
			@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
			void release() {
				EventBus.getDefault().unregister(WeatherHeaderView.this);
			}
		});
	}
	
	private void initView(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_weather_head, this, true);
		mTem = (TextView) view.findViewById(R.id.vwh_tv_tem);
		mWeather = (TextView) view.findViewById(R.id.vwh_tv_wether);
		mPm = (TextView) view.findViewById(R.id.vwh_tv_pm);
		
		mLimitContainer = view.findViewById(R.id.vwh_ll_limit);
		mLimit1 = (TextView) view.findViewById(R.id.vwh_tv_limit1);
		mLimit2 = (TextView) view.findViewById(R.id.vwh_tv_limit2);
		
		mMessage = (TextView) view.findViewById(R.id.vwh_car_message);
	}
	
	/**
	 * 处理限行event
	 * @param event carlimit 为逗号分割的字符串
	 */
	public void onEventMainThread(OnGetCarLimitEvent event){
		MyLog.d(TAG, "ChangeCityEvent");
		String[] number = null;
		// An empty string hides the number slots and shows the no-restriction message instead.
		if(event.carlimit.equals("")){
			mLimitContainer.setVisibility(View.GONE);
			mMessage.setVisibility(View.VISIBLE);
			mMessage.setText("不限行");
		}else{
			//分解出来
			number = event.carlimit.split(",");
			
			mLimitContainer.setVisibility(View.VISIBLE);
			mMessage.setVisibility(View.GONE);
			// Both slots start hidden, so a shorter list leaves no stale number from an earlier
			// event.
			mLimit1.setVisibility(View.GONE);
			mLimit2.setVisibility(View.GONE);
			
			
			// E.g. "3,8" fills both slots and "5" only the first; "," splits into an empty array,
			// leaving the container visible with both slots hidden, and numbers past the second
			// are ignored.
			if(number.length > 0){
				mLimit1.setText(number[0]);
				mLimit1.setVisibility(View.VISIBLE);
			}
			if(number.length > 1){
				mLimit2.setText(number[1]);
				mLimit2.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * 更新天气
	 * @param event
	 */
	public void onEventMainThread(OnGetWeatherEvent event){
		MyLog.d(TAG, "OnGetWeatherEvent");
		Weather weather = event.weather;
		
		// Shown as min~max followed by ℃, e.g. 3~12℃.
		mTem.setText(weather.getTmp_min()+"~"+weather.getTmp_max()+"℃");
		mWeather.setText(weather.getTxt_d());
		MyLog.d(TAG, "pm25="+weather.getPm25());
		// Prefixing an empty string makes the argument a String, so setText takes it as text.
		mPm.setText("" + weather.getPm25());
	}
	
}
