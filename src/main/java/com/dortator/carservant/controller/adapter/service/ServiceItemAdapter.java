/*
 * Shows each keyword of mServices as one centered TextView row. The keyword is both the row's text
 * and the item that getItem returns.
 */
package com.dortator.carservant.controller.adapter.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The kinds of service that the map can search nearby; each item is the search keyword.
 */
public class ServiceItemAdapter extends BaseAdapter {
    String[] mServices = {"加油站", "洗车", "停车场", "汽车维修"};
    Context mContext;

    public ServiceItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mServices.length;
    }

    @Override
    public Object getItem(int position) {
        return mServices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a plain TextView, so a recycled convertView is reused as it is. Only a new
        // view needs its gravity and padding set, while the text is set on every call.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            // Converts 12dp to pixels: at density 2.0 this gives 24 px of padding above and below.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
        }
        text.setText(mServices[position]);
        return text;
    }
}
