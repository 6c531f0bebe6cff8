/*
 * Compound view that inflates the function-banner layout into itself and drives its BannerView
 * with a FunctionBannerAdapter. Every constructor runs initView, which fills the adapter once with
 * the list from FunctionBanner.getFunctionBanners(), so the banner shows its functions as soon as
 * it is built, with no call from outside.
 */
package com.dortator.carservant.view.FunctionBanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortator.android.view.banner.BannerView;
import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.FunctionBanner;

import java.util.ArrayList;

public class FunctionBannerView extends LinearLayout{
    private BannerView mBannerView;
    private FunctionBannerAdapter mAdapter;
    public FunctionBannerView(Context context) {
        super(context);
        initView();
    }

    public FunctionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FunctionBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FunctionBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // Attaching to this view makes the layout's children its own, and the returned view is
        // this layout, so lookups search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_function_banner,this,true);
        mBannerView = (BannerView)view.findViewById(R.id.vfb_bv_function);
        mAdapter = new FunctionBannerAdapter(getContext());
        mBannerView.setAdapter(mAdapter);

        ArrayList<FunctionBanner> functionBanners = FunctionBanner.getFunctionBanners();
        mAdapter.setData(functionBanners);
    }

    public void setData(){
    }
}
