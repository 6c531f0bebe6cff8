/*
 * Lists the stores the user has collected, showing name, address, a rating and the order count.
 * Tapping a store opens StoreDetailActivity. Each holder keeps the Store bound to it, so the
 * listener set up in its constructor sends the current store under the "store" extra. setData
 * replaces the whole list and redraws.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.maintain.StoreDetailActivity;
import com.dortator.carservant.model.enity.Store;

import java.util.ArrayList;

public class MyStoreCollectAdapter extends RecyclerView.Adapter<MyStoreCollectAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Store> mStores = new ArrayList<Store>();
    public MyStoreCollectAdapter(Context context){
        mContext = context;
    }
    /**
     * Keeps the caller's list itself instead of a copy.
     */
    public void setData(ArrayList<Store> stores){
        mStores = stores;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_collect,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Store store = mStores.get(position);
        // Saved so the click listener, created once per holder, always opens the store the row
        // shows now.
        holder.store = store;
        holder.storeName.setText(store.getStorename());
        holder.address.setText(store.getAddress());
        holder.star.setRating(2.5f);
        // Shows the order count followed by the order unit.
        holder.orderCount.setText(store.getOrdercount() + "单");
    }

    @Override
    public int getItemCount() {
        return mStores.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView storeName;
        TextView address;
        RatingBar star;
        TextView orderCount;
        Store store;
        public ViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView)itemView.findViewById(R.id.isc_tv_storename);
            address = (TextView)itemView.findViewById(R.id.isc_tv_store_address);
            star = (RatingBar)itemView.findViewById(R.id.isc_tv_store_star);
            orderCount = (TextView)itemView.findViewById(R.id.isc_tv_order_counts);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StoreDetailActivity.class);
                    // putExtra accepts a Store here only because Store is Serializable or
                    // Parcelable.
                    intent.putExtra("store",store);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
