/*
 * Adapts a list of cities to a grid, showing each city's getCnname text in a reused cell.
 */
package com.dortator.carservant.controller.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.City;

import java.util.ArrayList;

/**
 * The hot cities' grid, one name per cell.
 */
public class HotCityAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<City> mCities = new ArrayList<City>();

    public HotCityAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<City> cities) {
        // Replaces the list by reference and redraws; a null list would fail in getCount.
        mCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a city across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered and inflates only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.vci_tv_city)).setText(mCities.get(position).getCnname());
        return convertView;
    }
}
