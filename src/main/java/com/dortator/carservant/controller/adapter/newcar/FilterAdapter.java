/*
 * Lists store filters as rows that show each filter's name and its current selection text. Tapping
 * a row opens FilterStoreItemActivity with that filter's item list and the row's position as
 * extras. Each ViewHolder records the position it was last bound to, and the click listener, which
 * is set once per holder, uses that position to find the filter in the adapter's current list.
 */
package com.dortator.carservant.controller.adapter.newcar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.newcar.FilterStoreItemActivity;
import com.dortator.carservant.model.enity.newcar.StoreFilter;
import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private static final String TAG = "FilterAdapter";
    Context mContext;
    public FilterAdapter(Context context) {
        mContext = context;
        // The list is created here so getItemCount returns 0 rather than failing before setData is
        // called.
        mFilters = new ArrayList<>();
    }
    ArrayList<StoreFilter> mFilters;
    public void setData(ArrayList<StoreFilter> filters) {
        mFilters = filters;
        notifyDataSetChanged();
    }

    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_filter,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterAdapter.ViewHolder holder, int position) {
        StoreFilter filter = mFilters.get(position);
        MyLog.d(TAG,"filter=" + filter.getName());
        // The bound filter is stored on the holder, but the click handler looks the filter up
        // again through position instead of using this field.
        holder.filter = filter;
        holder.name.setText(filter.getName());
        // Refreshed on every bind so a reused holder opens the items of the row it now shows.
        holder.position = position;
        // The right-hand text comes from the filter's getSelected value.
        holder.select.setText(filter.getSelected());
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        StoreFilter filter;
        TextView name;
        TextView select;
        int position;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.isf_tv_name);
            select = (TextView) itemView.findViewById(R.id.isf_tv_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,FilterStoreItemActivity.class);
                    // The items are read from mFilters at tap time, so they reflect whichever list
                    // setData last supplied.
                    ArrayList<StoreFilterItem> items = mFilters.get(position).getItems();
                    intent.putExtra("items",items);
                    // The row index goes along with the items as the "position" extra.
                    intent.putExtra("position",position);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
