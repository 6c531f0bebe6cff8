/*
 * Splits the whole function list into pages of eight and shows each page as its own GridView
 * inside a pager. Every instantiateItem inflates a fresh page and gives it a new FunctionAdapter
 * holding only that page's slice and the slice's first index. The page view itself is the key
 * object, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.dortator.carservant.view.FunctionBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.FunctionBanner;

import java.util.ArrayList;

public class FunctionBannerAdapter extends PagerAdapter{
    private static final String TAG="FunctionBannerAdapter";
    private static final int PAGESIZE=8;
    private Context mContext;
    private ArrayList<FunctionBanner> mFunctionBanners = new ArrayList<>();
    public FunctionBannerAdapter(Context context){
        mContext = context;
    }

    public void setData(ArrayList<FunctionBanner> functionBanners){
        mFunctionBanners = functionBanners;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MyLog.d(TAG, "position=" + position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_function_grid,container,false);

        GridView gridView = (GridView) view.findViewById(R.id.vfg_gv_function);
        FunctionAdapter adapter = new FunctionAdapter(mContext);
        gridView.setAdapter(adapter);
        // For 19 functions and page 2, start is 16 and end 23, clamped to 18, so the page holds
        // three items whose ids begin at 16.
        int start = position * PAGESIZE;
        int end = position * PAGESIZE + PAGESIZE - 1 ;
        if( end > mFunctionBanners.size() - 1 )
            end = mFunctionBanners.size() -1 ;
        ArrayList<FunctionBanner> functionBanners = new ArrayList<>();
        for( int i = start ; i <= end ; i++ ) {
            functionBanners.add(mFunctionBanners.get(i));
        }
        adapter.setFirstId(start);
        adapter.setData(functionBanners);
        // The pager expects instantiateItem to add its page to the container itself.
        container.addView(view);
        return view;
    }


    @Override
    public int getCount() {
        int size = mFunctionBanners.size();
        int count;
        // Rounds up: 16 functions give 2 pages, 19 give 3, and an empty list gives 0.
        if( size % PAGESIZE == 0)
            count= size / PAGESIZE;
        else
            count=size / PAGESIZE + 1;

        MyLog.d(TAG, "count=" + count + ", size=" + size);
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
