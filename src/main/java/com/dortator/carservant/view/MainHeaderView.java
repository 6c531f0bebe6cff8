/*
 * Builds the home header from view_main_header and keeps its banner pager in step with banner
 * events. The constructor registers the view on the default EventBus, and onEventMainThread swaps
 * in the event's list and refreshes the pager. Registration is undone when the hosting
 * LifecycleOwner reaches ON_DESTROY, so the context must be a LifecycleOwner, and it must also be
 * an Activity for the click handler. Tapping the new-car entry stores car type 2 on the
 * application before the brand screen starts.
 */
package com.dortator.carservant.view;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.dortator.android.view.banner.BannerView;
import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.select.NewCarBrandActivity;
import com.dortator.carservant.event.main.OnGetBannerEvent;
import com.dortator.carservant.model.enity.main.Banner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The home's header: the banners, weather and traffic limit, the functions, the maintenance and
 * new-car entries, and the recommendation.
 */
public class MainHeaderView extends LinearLayout implements View.OnClickListener {

	private BannerView mBanner;
	/**
	 * Starts empty, so the pager shows no pages until the first banner event arrives.
	 * onEventMainThread replaces this list rather than copying into it.
	 */
	private ArrayList<Banner> mBanners = new ArrayList<Banner>();

	public MainHeaderView(Context context) {
		this(context, null);
	}

	public MainHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.view_main_header, this, true);
		mBanner = (BannerView) view.findViewById(R.id.vmh_bv_banner);
		mBanner.setAdapter(new BannerAdapter());
		view.findViewById(R.id.vmh_tv_newcar).setOnClickListener(this);
		EventBus.getDefault().register(this);
		((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
			// Without this step the bus would keep the view, and with it the activity, reachable
			// after destruction and would keep sending events to it.
			@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
			void release() {
				EventBus.getDefault().unregister(MainHeaderView.this);
			}
		});
	}

	public void onEventMainThread(OnGetBannerEvent event) {
		mBanners = event.banners;
		mBanner.getAdapter().notifyDataSetChanged();
	}

	/**
	 * The new-car entry: the car chosen from there leads to its dealers' offers.
	 */
	@Override
	public void onClick(View v) {
		Activity activity = (Activity) getContext();
		((CarApplication) activity.getApplication()).setCurrentSelectCarType(2);
		activity.startActivity(new Intent(activity, NewCarBrandActivity.class));
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mBanners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.with(getContext()).load(mBanners.get(position).getBannerimgurl()).placeholder(R.drawable.image_loading).into(image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so a new banner list replaces the images already shown.
			return POSITION_NONE;
		}
	}
}
