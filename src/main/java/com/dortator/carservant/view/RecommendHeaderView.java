/*
 * Header view for recommendations. It inflates its own layout, loads a fixed drawable into the
 * banner image through Picasso, and listens for taps on the left image. A tap does not act
 * locally: it posts an OnRecommentClick to the default EventBus, so any subscriber to that event
 * decides what happens.
 */
package com.dortator.carservant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.dortator.carservant.R;
import com.dortator.carservant.event.main.OnRecommentClick;

import de.greenrobot.event.EventBus;

public class RecommendHeaderView extends LinearLayout implements View.OnClickListener {

	ImageView mImageLeft;
	
	public RecommendHeaderView(Context context) {
		this(context, null);
	}

	public RecommendHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecommendHeaderView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView(){
		// Attaching to this LinearLayout makes the inflated children its direct content, so the
		// returned view is this view itself.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_header,this,true);
		ImageView iv = (ImageView)view.findViewById(R.id.vrh_image);
		Picasso.with(getContext()).load(R.drawable.test_tuiguang).into(iv);
		
		mImageLeft = (ImageView)view.findViewById(R.id.vrh_iv_image_left);
		mImageLeft.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vrh_iv_image_left:
			clickImage();
			break;
		}
	}

	void clickImage(){
		// Each tap posts a fresh event object; whoever subscribes to OnRecommentClick reacts, and
		// this view keeps no reference to them.
		EventBus.getDefault().post(new OnRecommentClick());
	}
}
