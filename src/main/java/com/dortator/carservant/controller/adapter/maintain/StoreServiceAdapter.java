/*
 * Lists a store's services with their name and price. A tap on any row opens StoreServiceActivity
 * with the whole service list, the Product and the Store. The product and the store are fixed at
 * construction, while setData swaps in the service list. The tapped position is not sent, so every
 * row opens the same screen with the same data.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.storeservice.StoreServiceActivity;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.maintain.StoreService;

import java.util.ArrayList;

public class StoreServiceAdapter extends BaseAdapter {

    Context mContext;
    Product mProduct;
    Store mStore;
    ArrayList<StoreService> mStoreServices = new ArrayList<StoreService>();
    public StoreServiceAdapter(Context context,Product product,Store store){
        mContext = context;
        mProduct = product;
        // The product and store are held only to be passed on when a row is tapped; nothing here
        // changes them.
        mStore = store;
    }
    public void setData(ArrayList<StoreService> storeServices){
        mStoreServices = storeServices;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mStoreServices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder keeps both text views in the row's tag, so recycled rows skip the view
        // lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_list,parent,false);
            holder.name = (TextView)convertView.findViewById(R.id.isl_service_name);
            holder.price = (TextView)convertView.findViewById(R.id.isl_service_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        StoreService storeService = mStoreServices.get(position);
        holder.name.setText(storeService.getServicename());
        // Shows the sale price after a yuan sign, with no number formatting.
        holder.price.setText("￥" + storeService.getSaleprice());
        // A listener is set on every bind. It uses no position, so a recycled row needs no special
        // handling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreServiceActivity.class);
                // Sends the adapter's current list, which is the list given by the latest setData
                // call, not only the tapped service.
                intent.putExtra("services",mStoreServices);
                intent.putExtra("product",mProduct);
                intent.putExtra("store",mStore);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView name;
        TextView price;
    }
}
