/*
 * Binds a list of store-service orders to recycler rows built from the maintain-order item layout.
 * setData swaps in a new list and triggers a full rebind. Each row shows the store name, the car
 * as brand, series and product joined by spaces, and the amount after a total label. Each
 * ViewHolder keeps the order it last showed.
 */
package com.dortator.carservant.controller.adapter.storeservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.storeservice.StoreServiceOrder;

import java.util.ArrayList;

public class StoreServiceOrderItemAdapter extends RecyclerView.Adapter<StoreServiceOrderItemAdapter.ViewHolder> {
    ArrayList<StoreServiceOrder> mOrderList = new ArrayList<>();
    Context mContext;
    public StoreServiceOrderItemAdapter(Context context){

        mContext = context ;

    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show after the next notify
     * call.
     */
    public void setData(ArrayList<StoreServiceOrder> orderList){

        mOrderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_maintain_order,parent,false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreServiceOrder order = mOrderList.get(position);
        holder.order = order;

        holder.storename.setText(order.getStorename());

        holder.carname.setText(order.getBrandname() + " " +order.getSeriesname() + " " +order.getProductname());
        // The amount is appended as given, e.g. 120 becomes "总计:￥120"; no formatting or rounding
        // is applied.
        holder.totalprice.setText("总计:￥" + order.getAmount());
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    /**
     * Looks up the row's views once for each inflated row, so binding reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView storename;
        TextView ordertime;
        TextView carname;
        TextView mileage;
        ImageView brandlogo;
        TextView totalprice;

        public StoreServiceOrder order;

        public ViewHolder(View itemView) {
            super(itemView);

            storename = (TextView) itemView.findViewById(R.id.imo_tv_storename);
            ordertime = (TextView) itemView.findViewById(R.id.imo_tv_ordertime);
            carname = (TextView) itemView.findViewById(R.id.imo_tv_carname);
            mileage = (TextView) itemView.findViewById(R.id.imo_tv_mileage);
            brandlogo = (ImageView) itemView.findViewById(R.id.imo_iv_logo);
            totalprice = (TextView) itemView.findViewById(R.id.imo_tv_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });



        }

    }
}
