/*
 * Draws a horizontal price scale with section ticks and labels, a grey track, and a highlighted
 * range between two draggable handles. The range is kept as fractions of the width (0 to 1) in
 * mSelectStart and mSelectEnd. onTouchEvent feeds each drag step to caculateChange, which moves
 * the handle under the finger and calls invalidate. onDraw then repaints from those fractions,
 * converting them to pixels with getMeasuredWidth, as the hit test does.
 */
package com.dortator.carservant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;

public class SelectPriceView extends View {

	private static final String TAG = "SelectPriceView";
	
	Drawable mCurrentDrawable;
	
	/**
	 * Decoded once per instance while field initialisers run, which happens after the View
	 * constructor, so getResources already works.
	 */
	Bitmap mDownIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.price_down);
	Bitmap mUpIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.price_up);
	
	Paint mPaint = new Paint();
	
	int mMaxWidth;
	int mMaxHeight;
	int mMinWidth;
	int mMinHeight;
	
	int mSectionColor;
	int mLineColor;
	int mTextColor;
	int mSelectLineColor;
	
	float mSelectStart;
	float mSelectEnd;
	
	int mMaxLevel;//最大的数值是多少
	int msectionCount;//几段
	
	float mStartX;
	
	public SelectPriceView(Context context) {
		this(context, null);
	}

	public SelectPriceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
		mPaint.setStyle(Paint.Style.FILL);
		
		initSelectPriceView();
	}
	
	void initSelectPriceView(){
		mMinWidth = 24;
		mMaxWidth = 48;
		mMinHeight = 24;
		mMaxHeight = 48;
		
		mMaxLevel = 100;
		msectionCount = 10;
		
		mSectionColor = 0xffe5e5e5;
		mTextColor = 0xff666666;
		mLineColor = 0xffededed;
		
		mSelectStart = 0.0f;
		mSelectEnd = 1.0f;
		
		mSelectLineColor = 0xffff4e25;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int dw = 0;
        int dh = 0;
        
        final Drawable d = mCurrentDrawable;
        if (d != null) {
            // Intrinsic size is clamped to 24–48, e.g. 60 becomes 48 and 10 becomes 24; with no
            // drawable, 0 is requested and the parent's spec decides.
            dw = Math.max(mMinWidth, Math.min(mMaxWidth, d.getIntrinsicWidth()));
            dh = Math.max(mMinHeight, Math.min(mMaxHeight, d.getIntrinsicHeight()));
        }
        
        MyLog.d(TAG, "dw="+dw+", dh="+dh);
        
        final int measuredWidth = resolveSizeAndState(dw, widthMeasureSpec, 0);
        final int measuredHeight = resolveSizeAndState(dh, heightMeasureSpec, 0);

        MyLog.d(TAG, "measuredWidth="+measuredWidth+", measuredHeight="+measuredHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MyLog.d(TAG, "event:"+event.getAction());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float endX = event.getX();
			float change = endX - mStartX;
			
			// Updating before the call makes each move deliver only the step since the previous
			// event, not the total since ACTION_DOWN.
			mStartX = endX;
			caculateChange(mStartX, change);
			break;
		}
		// Returning true for every action keeps the following move events coming to this view.
		return true;
	}
	
	/**
	 * 判断触摸位置跟当起点的距离是否在一定范围内
	 * @param startX
	 * @param change
	 */
	void caculateChange(float startX,float change){
		int selectStartX = (int) (mSelectStart * getMeasuredWidth()); 
		int selectEndX = (int) (mSelectEnd * getMeasuredWidth());
		MyLog.d(TAG, "mSelectStart="+mSelectStart+", mSelectEnd="+mSelectEnd);
		// The handles stay 100 px apart at least, so a view narrower than that moves neither.
		if(getMeasuredWidth() < 100)
			return;
		change = change / getMeasuredWidth();
		// The pixel step and the 100 px gap become fractions: on a 1000 px view, a 10 px drag
		// gives 0.01 and minSpan is 0.1.
		float minSpan = 100f / getMeasuredWidth();
		MyLog.d(TAG, "selectStartX="+selectStartX+", startX="+startX);
		//判断起点
		float disStart = Math.abs(startX - selectStartX);
		MyLog.d(TAG, "disStart="+disStart);
		// The start handle is tested first; e.g. start 0.2 on 1000 px sits at 200, so a finger at
		// 230 moving +10 px makes start 0.21, clamped between 0 and mSelectEnd minus minSpan.
		if(disStart < 50){
			mSelectStart += change;
			if(mSelectStart < 0)
				mSelectStart = 0.0f;
			if(mSelectStart > mSelectEnd - minSpan)
				mSelectStart = mSelectEnd - minSpan;
			invalidate();
		}else{
			float disEnd = Math.abs(startX - selectEndX);
			// Reached only when the finger is not near the start handle; the end is clamped
			// between the start plus minSpan and 1.
			if(disEnd < 50){
				mSelectEnd += change;
				if(mSelectEnd > 1)
					mSelectEnd = 1;
				if(mSelectEnd < mSelectStart + minSpan)
					mSelectEnd = mSelectStart + minSpan;
				invalidate();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		mPaint.setStrokeWidth(5);
		int width = getMeasuredWidth();
		//画分割开始
		for(int i=1;i<msectionCount;i++){
			mPaint.setColor(mSectionColor);
			// Width is divided before multiplying, so on 1005 px the ticks land at 100, 200 … 900,
			// and the labels read 10, 20 … 90 for a maximum of 100 over 10 sections.
			int startX = width/msectionCount*i;
			int startY = 100;
			int endX = width/msectionCount*i;
			int endY = getMeasuredHeight();
			canvas.drawLine(startX, startY, endX, endY, mPaint);
			
			mPaint.setTextSize(40);
			mPaint.setColor(mTextColor);
			int number = mMaxLevel/msectionCount*i;
			canvas.drawText(""+number, startX-10, startY, mPaint);
		}
		
		//画选择开始
		mPaint.setColor(mLineColor);
		mPaint.setStrokeWidth(30);
		int lineStartY = getMeasuredHeight()/2+50;
		canvas.drawLine(0, lineStartY, getMeasuredWidth(), lineStartY, mPaint);
		//画被选中的选项
		mPaint.setColor(mSelectLineColor);
		int selectStartX = (int) (mSelectStart * getMeasuredWidth()); 
		int selectendX = (int) (mSelectEnd * getMeasuredWidth());
		canvas.drawLine(selectStartX, lineStartY, selectendX, lineStartY, mPaint);
		//画指示
		canvas.save();
		int indicatorX = selectStartX;
		int indicatorY = getMeasuredHeight()/2+50;
		MyLog.d(TAG, "indicatorX="+indicatorX+", indicatorY="+indicatorY);
		// save and restore undo this translation, so the next bitmap is again placed from the
		// canvas origin.
		canvas.translate(indicatorX, indicatorY);
		canvas.drawBitmap(mDownIndicator, 0, 0, mPaint);
		canvas.restore();
		
		int upIndicatorX = selectendX;
		int upIndicatorY = getMeasuredHeight()/2-25;
		canvas.save();
		MyLog.d(TAG, "upIndicatorX="+upIndicatorX+", upIndicatorY="+upIndicatorY);
		// The up indicator is shifted 40 px left of the end handle and sits above the track.
		canvas.translate(upIndicatorX-40, upIndicatorY);
		canvas.drawBitmap(mUpIndicator, 0, 0, mPaint);
		canvas.restore();
	}
	
}
